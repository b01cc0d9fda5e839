// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.gui;

import forestry.core.gui.ContainerForestry;
import forestry.core.gui.GuiForestryTitled;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** The bee housing screen: errors and climate ledgers, and the bee progress. */
public class GuiBeeHousing<C extends ContainerForestry & IContainerBeeHousing> extends GuiForestryTitled<C> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("forestry", "textures/gui/alveary.png");

    public GuiBeeHousing(C menu, Inventory inventory, Component title) {
        super(TEXTURE, menu, inventory, title);
    }

    @Override
    protected void addLedgers() {
        IGuiBeeHousingDelegate delegate = f_97732_.getDelegate();
        addErrorLedger(delegate);
        addClimateLedger(delegate);
    }

    @Override
    protected void drawBackground(GuiGraphics graphics) {
        super.drawBackground(graphics);
        int progress = f_97732_.getDelegate().getBeekeepingLogic().getBeeProgressPercent();
        graphics.m_280509_(f_97735_ + 20, f_97736_ + 37, f_97735_ + 20 + progress * 4 / 25, f_97736_ + 38, 0xff00ff00);
    }

    public enum Icon {
        APIARY, BEE_HOUSE
    }
}
