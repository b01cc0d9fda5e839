/*
 * Gives GregTech's JEI multiblock preview category a fixed size of 200 wide by 180 high through
 * plain getWidth and getHeight methods.
 */
package com.fendaza.forestryadditions.mixin.client;

import com.gregtechceu.gtceu.integration.recipeviewer.jei.MultiblockInfoJeiCategory;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = MultiblockInfoJeiCategory.class, remap = false)
public abstract class GTMultiblockInfoJeiCategoryMixin {
    public int getWidth() {
        return 200;
    }

    public int getHeight() {
        return 180;
    }
}
