/*
 * Wraps one cucumber individual as Forestry pollen, serialized through SpeciesUtil. Turning it
 * back into an item yields a single pollen stack with no generation, because the record holds only
 * the individual.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.genetics.pollen.IPollen;
import forestry.api.genetics.pollen.IPollenType;
import forestry.core.utils.SpeciesUtil;

import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public record CucumberPollen(CucumberIndividual getPollen) implements IPollen<CucumberIndividual> {
    @Override
    public IPollenType<CucumberIndividual> getType() {
        return CucumberPollenType.INSTANCE;
    }

    @Override
    public @Nullable Tag writeNbt() {
        return SpeciesUtil.serializeIndividual(getPollen);
    }

    @Override
    public ItemStack createStack() {
        return CucumberData.createStack(getPollen, CucumberLifeStage.POLLEN, CucumberData.UNKNOWN_GENERATION, 1);
    }
}
