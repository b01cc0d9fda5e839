/*
 * Draws the aspect collector's GUI on the shared magic panel. After the inherited background pass
 * it adds a 3×3 slot grid and a progress bar fed by menu value 0. It then draws two centred
 * captions, one showing the generated flux, and a tooltip over the bar. Ledgers come from the hive
 * the collector is linked to, if any.
 */
package com.fendaza.forestryadditions.compat.thaumaturge.client;

import com.fendaza.forestryadditions.compat.thaumaturge.AspectCollectorMenu;
import com.fendaza.forestryadditions.compat.thaumaturge.MagicHiveBlockEntity;

import forestry.core.platform.gui.GuiForestry;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class AspectCollectorScreen extends GuiForestry<AspectCollectorMenu> {
    public AspectCollectorScreen(AspectCollectorMenu menu, Inventory inventory, Component title) {
        super(MagicGuiStyle.FRAME, menu, inventory, title);
        imageWidth = 228;
        imageHeight = 228;
    }

    /**
     * With no linked hive, the screen shows no error or climate ledgers at all.
     */
    protected void addLedgers() {
        MagicHiveBlockEntity hive = menu.tile.hive();
        if (hive != null) { addErrorLedger(hive); addClimateLedger(hive); }
    }
    protected void drawBackground(GuiGraphics g) { MagicGuiStyle.panel(g, leftPos, topPos); }
    @Override protected void renderBg(GuiGraphics g, float tick, int mx, int my) {
        // The super call comes first, so whatever it draws lies beneath the slot frames and the
        // bar.
        super.renderBg(g, tick, mx, my);
        int x = leftPos, y = topPos;
        for (int row = 0; row < 3; row++) for (int col = 0; col < 3; col++) MagicGuiStyle.slot(g, x + 87 + col * 18, y + 40 + row * 18);
        MagicGuiStyle.bar(g, x + 29, y + 108, 170, menu.value(0));
    }

    @Override protected void renderLabels(GuiGraphics g, int mx, int my) {
        // x 114 is half of the 228-pixel width, so both captions centre on the panel.
        g.drawCenteredString(font, Component.translatable("gui.forestryadditions.collector.gathering"), 114, 25, 0xFFD6C69E);
        // Locale.ROOT keeps a dot as the decimal separator in every client language, so 1.5 always
        // shows as 1.50.
        g.drawCenteredString(font, Component.translatable("gui.forestryadditions.collector.flux_generated", String.format(Locale.ROOT, "%.2f", menu.generatedFlux())), 114, 96, 0xFFD6C69E);
        super.renderLabels(g, mx, my);
    }

    @Override public void render(GuiGraphics g, int mx, int my, float partialTick) {
        super.render(g, mx, my, partialTick);
        // The hover box matches the bar drawn in renderBg (origin 29,108, 170 wide, 4 tall). The
        // tooltip value is clamped like the bar, so both show the same 0–100 figure.
        if (isHovering(29, 108, 170, 4, mx, my))
            g.renderTooltip(font, Component.translatable("gui.forestryadditions.collector.cycle_progress", Math.clamp(menu.value(0), 0, 100)), mx, my);
    }
}
