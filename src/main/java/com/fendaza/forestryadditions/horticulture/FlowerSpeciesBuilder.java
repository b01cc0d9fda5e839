/*
 * Species builder for flowers whose factory builds FlowerSpecies from the builder's collected
 * data.
 */
package com.fendaza.forestryadditions.horticulture;

import forestry.api.plugin.ISpeciesBuilder;
import forestry.apiimpl.plugin.MutationsRegistration;
import forestry.apiimpl.plugin.SpeciesBuilder;

import net.minecraft.resources.ResourceLocation;

public final class FlowerSpeciesBuilder extends SpeciesBuilder<FlowerSpeciesType, FlowerSpecies, FlowerSpeciesBuilder> {

    public FlowerSpeciesBuilder(ResourceLocation speciesId,
                                 String genus,
                                 String species,
                                 MutationsRegistration mutationsRegistration) {
        super(speciesId, genus, species, mutationsRegistration);
    }

    @Override
    public ISpeciesBuilder.ISpeciesFactory<FlowerSpeciesType, FlowerSpecies, FlowerSpeciesBuilder> createSpeciesFactory() {
        // The constructor reference fits the factory because FlowerSpecies takes the id, type,
        // default genome and this builder, in that order.
        return FlowerSpecies::new;
    }
}
