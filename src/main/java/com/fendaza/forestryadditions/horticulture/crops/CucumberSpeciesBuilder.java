/*
 * Builder that CucumberSpeciesRegistration creates for each cucumber species. Its factory hands
 * the id, type, genome and the builder itself to the CucumberSpecies constructor, which is how the
 * builder's settings reach the species.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.plugin.ISpeciesBuilder;
import forestry.apiimpl.plugin.MutationsRegistration;
import forestry.apiimpl.plugin.SpeciesBuilder;

import net.minecraft.resources.ResourceLocation;

public final class CucumberSpeciesBuilder extends SpeciesBuilder<CucumberSpeciesType, CucumberSpecies, CucumberSpeciesBuilder> {
    public CucumberSpeciesBuilder(ResourceLocation id, String genus, String species, MutationsRegistration mutations) {
        super(id, genus, species, mutations);
    }

    @Override
    public ISpeciesBuilder.ISpeciesFactory<CucumberSpeciesType, CucumberSpecies, CucumberSpeciesBuilder> createSpeciesFactory() {
        return CucumberSpecies::new;
    }
}
