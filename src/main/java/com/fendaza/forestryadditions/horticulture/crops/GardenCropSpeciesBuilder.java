/*
 * Builder for garden crop species whose factory is the GardenCropSpecies constructor, so each
 * built species receives the id, type, template genome and this builder.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.plugin.ISpeciesBuilder;
import forestry.apiimpl.plugin.MutationsRegistration;
import forestry.apiimpl.plugin.SpeciesBuilder;

import net.minecraft.resources.ResourceLocation;

public final class GardenCropSpeciesBuilder extends SpeciesBuilder<GardenCropSpeciesType, GardenCropSpecies, GardenCropSpeciesBuilder> {

    public GardenCropSpeciesBuilder(ResourceLocation id, String scientificGenus, String scientificSpecies, MutationsRegistration mutations) {
        super(id, scientificGenus, scientificSpecies, mutations);
    }

    @Override
    public ISpeciesBuilder.ISpeciesFactory<GardenCropSpeciesType, GardenCropSpecies, GardenCropSpeciesBuilder> createSpeciesFactory() {
        // The constructor reference fits the factory because both take the same four arguments in
        // the same order.
        return GardenCropSpecies::new;
    }
}
