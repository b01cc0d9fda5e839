/*
 * Wraps a garden crop individual as Forestry pollen. It ties the individual to the
 * GardenCropPollenType singleton, serializes it through SpeciesUtil, and turns it into a
 * POLLEN-stage stack through GardenCropData.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.genetics.pollen.IPollen;
import forestry.api.genetics.pollen.IPollenType;
import forestry.core.utils.SpeciesUtil;

import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public record GardenCropPollen(GardenCropIndividual getPollen) implements IPollen<GardenCropIndividual> {
    @Override
    public IPollenType<GardenCropIndividual> getType() {
        return GardenCropPollenType.INSTANCE;
    }

    @Nullable
    @Override
    public Tag writeNbt() {
        // GardenCropPollenType.readNbt reverses this, deserializing with the garden crop species
        // type.
        return SpeciesUtil.serializeIndividual(getPollen);
    }

    @Override
    public ItemStack createStack() {
        return GardenCropData.createStack(getPollen, GardenCropLifeStage.POLLEN, -1, 1);
    }
}
