/*
 * One comb item per MagicBeeSpecies, holding its species; the m_5812_ override returns true only
 * for the VOID comb, for any stack.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class MagicCombItem extends Item {
    public final MagicBeeSpecies species;

    public MagicCombItem(MagicBeeSpecies species) {
        super(new Properties());
        this.species = species;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return species == MagicBeeSpecies.VOID;
    }
}
