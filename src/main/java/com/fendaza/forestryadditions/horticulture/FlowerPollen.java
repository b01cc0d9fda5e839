/*
 * Wraps one FlowerIndividual as Forestry pollen, reporting the FlowerPollenType singleton as its
 * type, saving the individual through SpeciesUtil and turning it into an item stack at the POLLEN
 * life stage.
 */
package com.fendaza.forestryadditions.horticulture;

import forestry.api.genetics.pollen.IPollen;
import forestry.api.genetics.pollen.IPollenType;
import forestry.core.utils.SpeciesUtil;

import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** Pollen carrying a single FlowerIndividual. */
public record FlowerPollen(FlowerIndividual getPollen) implements IPollen<FlowerIndividual> {
    @Override
    public IPollenType<FlowerIndividual> getType() {
        return FlowerPollenType.INSTANCE;
    }

    @Override
    public @Nullable Tag writeNbt() {
        return SpeciesUtil.serializeIndividual(getPollen);
    }

    @Override
    public ItemStack createStack() {
        return getPollen.createStack(FlowerLifeStage.POLLEN);
    }
}
