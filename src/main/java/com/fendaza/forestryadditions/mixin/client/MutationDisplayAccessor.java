/*
 * Exposes MutationDisplay's private mutation, parent and result fields as getters so that
 * ForestryMutationCategoryMixin can rebuild the recipe layout.
 */
package com.fendaza.forestryadditions.mixin.client;

import forestry.api.core.genetics.IMutation;
import forestry.apiculture.compat.MutationDisplay;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = MutationDisplay.class, remap = false)
public interface MutationDisplayAccessor {
    /**
     * The quoted name picks the target field; callers cast a MutationDisplay to this interface to
     * use the getters.
     */
    @Accessor("mutation") IMutation<?> forestryadditions$getMutation();
    @Accessor("firstParent") ItemStack forestryadditions$getFirstParent();
    @Accessor("secondParent") ItemStack forestryadditions$getSecondParent();
    @Accessor("result") ItemStack forestryadditions$getResult();
}
