/*
 * Comb item bound to one magic bee species. It is built with default item properties and shows an
 * enchantment glint only for VOID combs.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class MagicCombItem extends Item {

    public final MagicBeeSpecies species;

    public MagicCombItem(MagicBeeSpecies species) {
        super(new Properties());
        this.species = species;
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return this.species == MagicBeeSpecies.VOID;
    }
}
