// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.gui.ledgers;

import forestry.api.core.IError;
import forestry.api.core.IErrorLogicSource;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Shows the first error of its source, if any. */
public class ErrorLedger extends Ledger {
    private final IErrorLogicSource source;

    public ErrorLedger(LedgerManager manager, IErrorLogicSource source) {
        super(manager, "error");
        this.source = source;
    }

    @Override
    public void draw(GuiGraphics graphics, int x, int y) {
        for (IError error : source.getErrorLogic().getErrors()) {
            graphics.m_280653_(Minecraft.m_91087_().f_91062_, Component.m_237115_("for.errors." + error.toString().toLowerCase(java.util.Locale.ROOT)), x + 22, y + 8, 0xffffff);
            return;
        }
    }
}
