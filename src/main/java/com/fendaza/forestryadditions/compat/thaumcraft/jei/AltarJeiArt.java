/*
 * Drawing helpers for the altar JEI categories: a framed panel, slot outlines, truncated or
 * centred text, and single-pixel lines. They share one palette of ink, muted, gold and background
 * colours. Each helper draws directly through the given graphics context and font, so callers
 * supply category-local coordinates.
 */
package com.fendaza.forestryadditions.compat.thaumcraft.jei;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

final class AltarJeiArt {
    static final int INK = 0xFFE6D9B5;
    static final int MUTED = 0xFFB5A2C5;
    static final int GOLD = 0xFFCBA86A;

    static void panel(GuiGraphics graphics, int width, int height) {
        // The panel is built in layers, each inset one pixel: a dark base, a vertical gradient,
        // then an outline. A divider at y 25 sits under the title area.
        graphics.m_280509_(0, 0, width, height, 0xFF17101F);
        graphics.m_280024_(2, 2, width - 2, height - 2, 0xFF382343, 0xFF20192D);
        graphics.m_280637_(1, 1, width - 2, height - 2, 0xFF806344);
        graphics.m_280656_(9, width - 10, 25, 0xFF81644A);
        // A small gold plus sign is drawn 5 pixels in from each of the four corners: a 5-by-1 bar
        // crossed by a 1-by-5 bar.
        for (var x : new int[] { 5, width - 6 })
            for (var y : new int[] { 5, height - 6 }) {
                graphics.m_280509_(x - 2, y, x + 3, y + 1, GOLD);
                graphics.m_280509_(x, y - 2, x + 1, y + 3, GOLD);
            }
    }

    static void slot(GuiGraphics graphics, int x, int y, boolean result) {
        // The border is 20 by 20 around an 18-by-18 dark well, with a highlight line along the
        // top. Result slots get a gold border instead of purple.
        graphics.m_280509_(x - 2, y - 2, x + 18, y + 18, result ? GOLD : 0xFF745879);
        graphics.m_280509_(x - 1, y - 1, x + 17, y + 17, 0xFF19121F);
        graphics.m_280656_(x, x + 15, y, 0xFF49324E);
    }

    static void text(GuiGraphics graphics, Component text, int x, int y, int width, int color) {
        var font = Minecraft.m_91087_().f_91062_;
        // The text is cut to the given pixel width before drawing, so long names are trimmed
        // rather than wrapped.
        graphics.m_280056_(font, font.m_92834_(text.getString(), width), x, y, color, false);
    }

    static void centered(GuiGraphics graphics, Component text, int x, int y, int color) {
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, text, x, y, color);
    }

    /**
     * Integer Bresenham line with both endpoints included, drawn one filled pixel at a time. For
     * (0,0) to (3,1) it plots (0,0), (1,0), (2,1) and (3,1). The loop ends only when both
     * coordinates reach the end point, which the sign steps guarantee.
     */
    static void line(GuiGraphics graphics, int x0, int y0, int x1, int y1, int color) {
        var dx = Math.abs(x1 - x0);
        var sx = x0 < x1 ? 1 : -1;
        var dy = -Math.abs(y1 - y0);
        var sy = y0 < y1 ? 1 : -1;
        var error = dx + dy;
        while (true) {
            graphics.m_280509_(x0, y0, x0 + 1, y0 + 1, color);
            if (x0 == x1 && y0 == y1) return;
            var doubled = 2 * error;
            if (doubled >= dy) {
                error += dy;
                x0 += sx;
            }
            if (doubled <= dx) {
                error += dx;
                y0 += sy;
            }
        }
    }

    private AltarJeiArt() {
    }
}
