/*
 * Wraps a tomato individual as Forestry pollen: it reports TomatoPollenType, serializes the
 * individual through SpeciesUtil, and turns back into a pollen-stage stack.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.genetics.pollen.IPollen;
import forestry.api.genetics.pollen.IPollenType;
import forestry.core.utils.SpeciesUtil;

import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public record TomatoPollen(TomatoIndividual getPollen)
    implements IPollen<TomatoIndividual>
{
    @Override
    public IPollenType<TomatoIndividual> getType()
    {
        return TomatoPollenType.INSTANCE;
    }

    @Override
    public @Nullable Tag writeNbt()
    {
        return SpeciesUtil.serializeIndividual(getPollen);
    }

    @Override
    public ItemStack createStack()
    {
        // Pollen stacks are created untracked with a count of 1, so any generation the individual
        // came from is not recorded.
        return TomatoData.createStack(getPollen, TomatoLifeStage.POLLEN, TomatoData.UNKNOWN_GENERATION, 1);
    }
}
