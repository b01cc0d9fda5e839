/*
 * Species builder for berries whose one addition is the factory: createSpeciesFactory returns the
 * BerrySpecies constructor, so building produces BerrySpecies from a uid, the species type, the
 * template genome and this builder.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import forestry.api.plugin.ISpeciesBuilder;
import forestry.apiimpl.plugin.MutationsRegistration;
import forestry.apiimpl.plugin.SpeciesBuilder;

import net.minecraft.resources.ResourceLocation;

public final class BerrySpeciesBuilder
        extends SpeciesBuilder<BerrySpeciesType, BerrySpecies, BerrySpeciesBuilder> {
    public BerrySpeciesBuilder(ResourceLocation registryName, String genus, String epithet, MutationsRegistration mutationsRegistration) {
        super(registryName, genus, epithet, mutationsRegistration);
    }

    @Override
    public ISpeciesBuilder.ISpeciesFactory<BerrySpeciesType, BerrySpecies, BerrySpeciesBuilder> createSpeciesFactory() {
        return BerrySpecies::new;
    }
}
