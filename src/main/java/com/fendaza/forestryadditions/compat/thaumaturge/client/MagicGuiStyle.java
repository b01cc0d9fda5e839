/*
 * Holds the drawing helpers that both magic screens share: a tiled wood panel inside a frame, an
 * 18-pixel slot frame and a 4-pixel progress bar.
 */
package com.fendaza.forestryadditions.compat.thaumaturge.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

final class MagicGuiStyle {
    static final ResourceLocation FRAME = ResourceLocation.parse("thaumaturge:textures/gui/gui_wandtable.png");
    private static final ResourceLocation WORKBENCH = ResourceLocation.parse("thaumaturge:textures/gui/arcane_workbench.png");
    private static final ResourceLocation WOOD = ResourceLocation.parse("thaumaturge:textures/block/plank_greatwood.png");

    static void panel(GuiGraphics g, int x, int y) {
        // Eight 46×46 tiles, each the full 16×16 plank texture stretched, cover 184×92 pixels from
        // (22,20) to (206,112). The frame strips below enclose that area.
        for (int row = 0; row < 2; row++) for (int col = 0; col < 4; col++)
            g.blit(WOOD, x + 22 + col * 46, y + 20 + row * 46, 46, 46, 0.0F, 0.0F, 16, 16, 16, 16);
        g.blit(FRAME, x + 6, y + 4, 8, 8, 216, 16);
        g.blit(FRAME, x + 6, y + 112, 8, 208, 216, 16);
        // The side strips squeeze a 184-pixel-tall texture region into 92 pixels, halving it
        // vertically.
        g.blit(FRAME, x + 6, y + 20, 16, 92, 8.0F, 24.0F, 16, 184, 256, 256);
        g.blit(FRAME, x + 206, y + 20, 16, 92, 208.0F, 24.0F, 16, 184, 256, 256);
        g.blit(WORKBENCH, x + 26, y + 136, 8, 144, 176, 90);
    }

    /**
     * Drawn one pixel up and left, so a 16-pixel item at (x,y) sits inside the 18-pixel border.
     */
    static void slot(GuiGraphics g, int x, int y) { g.blit(WORKBENCH, x - 1, y - 1, 15, 151, 18, 18); }

    static void bar(GuiGraphics g, int x, int y, int width, int value) {
        g.fill(x, y, x + width, y + 4, 0xFF0F1818);
        // The fill sits one pixel inside the dark background. Integer division truncates, so width
        // 170 at value 50 gives 50*168/100 = 84 pixels.
        g.fill(x + 1, y + 1, x + 1 + (Math.clamp(value, 0, 100) * (width - 2) / 100), y + 3, 0xFF9F8AC7);
    }
}
