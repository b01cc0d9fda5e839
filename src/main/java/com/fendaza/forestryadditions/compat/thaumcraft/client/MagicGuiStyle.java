/*
 * Shared drawing helpers for the magic GUIs, all drawn from Thaumcraft textures: a tiled wood
 * panel inside frame edges, an 18x18 slot backdrop, and a flat progress bar.
 */
package com.fendaza.forestryadditions.compat.thaumcraft.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

final class MagicGuiStyle {
    static final ResourceLocation FRAME =
            new ResourceLocation("thaumcraft:textures/gui/gui_wandtable.png");
    private static final ResourceLocation WORKBENCH =
            new ResourceLocation("thaumcraft:textures/gui/gui_wandtable.png");
    private static final ResourceLocation WOOD =
            new ResourceLocation("thaumcraft:textures/blocks/plank_greatwood.png");

    static void panel(GuiGraphics g, int x, int y) {
        // Scales the 16x16 plank texture up to 46x46 tiles in a 4x2 grid, covering 184x92 pixels
        // from (22,20).
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 4; col++) {
                g.m_280411_(WOOD, x + 22 + col * 46,
                        y + 20 + row * 46, 46, 46,
                        0, 0, 16, 16, 16, 16);
            }
        }
        // Top and bottom strips, then left and right columns 92 tall to match the wood grid; the
        // right column starts at 206, which is 22 + 184.
        g.m_280218_(FRAME, x + 6, y + 4, 8, 8, 216, 16);
        g.m_280218_(FRAME, x + 6, y + 112, 8, 208, 216, 16);
        g.m_280411_(FRAME, x + 6, y + 20, 16, 92, 8, 24, 16, 184, 256, 256);
        g.m_280411_(FRAME, x + 206, y + 20, 16, 92, 208, 24, 16, 184, 256, 256);
        g.m_280218_(WORKBENCH, x + 26, y + 136, 8, 144, 176, 90);
    }

    static void slot(GuiGraphics g, int x, int y) {
        // The one-pixel offset lets the 18x18 border surround a 16x16 item drawn at (x,y).
        g.m_280218_(WORKBENCH, x - 1, y - 1, 15, 151, 18, 18);
    }

    static void bar(GuiGraphics g, int x, int y, int width, int value) {
        g.m_280509_(x, y, x + width, y + 4, 0xff0f1818);
        // The inner fill is up to width-2 pixels wide; e.g. width 170 and value 50 fill 168*50/100
        // = 84 pixels, and values outside 0..100 are clamped first.
        g.m_280509_(x + 1, y + 1, x + 1 + Mth.m_14045_(value, 0, 100)
                * (width - 2) / 100, y + 3, 0xff9f8ac7);
    }
}
