/*
 * Draws the magic hive GUI on the shared panel: two slot frames on the left, a column of three, a
 * 3×3 grid and a progress bar from menu.progress(). Three left-aligned labels head the columns.
 * Error and climate ledgers read the hive tile directly.
 */
package com.fendaza.forestryadditions.compat.thaumaturge.client;

import com.fendaza.forestryadditions.compat.thaumaturge.MagicHiveMenu;

import forestry.core.platform.gui.GuiForestry;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public final class MagicHiveScreen extends GuiForestry<MagicHiveMenu> {
    public MagicHiveScreen(MagicHiveMenu menu, Inventory inventory, Component title) {
        super(MagicGuiStyle.FRAME, menu, inventory, title);
        imageWidth = 228;
        imageHeight = 228;
    }

    protected void addLedgers() {
        addErrorLedger(menu.tile);
        addClimateLedger(menu.tile);
    }

    protected void drawBackground(GuiGraphics g) { MagicGuiStyle.panel(g, leftPos, topPos); }

    @Override protected void renderBg(GuiGraphics g, float tick, int mx, int my) {
        super.renderBg(g, tick, mx, my);
        int x = leftPos, y = topPos;
        MagicGuiStyle.slot(g, x + 32, y + 47);
        MagicGuiStyle.slot(g, x + 32, y + 77);
        // This column steps 22 pixels, more than the 18 used by the grid, so its three slots stand
        // apart.
        for (int i = 0; i < 3; i++) MagicGuiStyle.slot(g, x + 88, y + 46 + i * 22);
        for (int row = 0; row < 3; row++) for (int col = 0; col < 3; col++) MagicGuiStyle.slot(g, x + 145 + col * 18, y + 46 + row * 18);
        // bar clamps the progress to 0–100, and the 172 width leaves 170 pixels of fill.
        MagicGuiStyle.bar(g, x + 28, y + 105, 172, menu.progress());
    }

    @Override protected void renderLabels(GuiGraphics g, int mx, int my) {
        // The false argument draws the label without a shadow.
        g.drawString(font, Component.translatable("gui.forestryadditions.magic_hive.bees"), 27, 29, 0xFFD6C69E, false);
        g.drawString(font, Component.translatable("gui.forestryadditions.magic_hive.frames"), 77, 29, 0xFFD6C69E, false);
        g.drawString(font, Component.translatable("gui.forestryadditions.magic_hive.output"), 145, 29, 0xFFD6C69E, false);
        super.renderLabels(g, mx, my);
    }
}
