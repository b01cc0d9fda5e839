/*
 * Two fixed 16×16 JEI drawables: Texture draws a whole 16×16 image at the given position, and
 * Stack renders an item stack there through renderFakeItem.
 */
package com.fendaza.forestryadditions.compat.gtceu.client;

import mezz.jei.api.gui.drawable.IDrawable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class GTCategoryDrawables {
    private GTCategoryDrawables() {}

    public record Texture(ResourceLocation texture) implements IDrawable {
        public int getWidth() { return 16; }
        public int getHeight() { return 16; }
        public void draw(GuiGraphics g, int x, int y) {
            // The source offset is 0,0 and the region and sheet size are both 16×16, so the full
            // image is drawn at its own size.
            g.blit(texture, x, y, 0.0F, 0.0F, 16, 16, 16, 16);
        }
    }

    public record Stack(ItemStack stack) implements IDrawable {
        public int getWidth() { return 16; }
        public int getHeight() { return 16; }
        public void draw(GuiGraphics g, int x, int y) {
            g.renderFakeItem(stack, x, y);
        }
    }
}
