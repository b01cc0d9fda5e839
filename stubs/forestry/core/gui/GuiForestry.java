// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.gui;

import forestry.api.climate.IClimateProvider;
import forestry.api.core.IErrorLogicSource;
import forestry.core.gui.ledgers.ClimateLedger;
import forestry.core.gui.ledgers.ErrorLedger;
import forestry.core.gui.ledgers.LedgerManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** A menu screen with a background texture and ledgers at its sides. */
public abstract class GuiForestry<C extends AbstractContainerMenu> extends net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<C> {
    protected final ResourceLocation textureFile;
    protected final LedgerManager ledgerManager = new LedgerManager();

    protected GuiForestry(ResourceLocation texture, C menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.textureFile = texture;
    }

    protected abstract void addLedgers();

    protected void addErrorLedger(IErrorLogicSource source) {
        ledgerManager.add(new ErrorLedger(ledgerManager, source));
    }

    protected void addClimateLedger(IClimateProvider climate) {
        ledgerManager.add(new ClimateLedger(ledgerManager, climate));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        ledgerManager.clear();
        addLedgers();
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        drawBackground(graphics);
        // The ledgers hang at the right of the image, one below the other.
        for (int i = 0; i < ledgerManager.getLedgers().size(); i++) {
            ledgerManager.getLedgers().get(i).draw(graphics, f_97735_ + f_97726_, f_97736_ + 8 + 24 * i);
        }
    }

    protected void drawBackground(GuiGraphics graphics) {
        graphics.m_280218_(textureFile, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }
}
