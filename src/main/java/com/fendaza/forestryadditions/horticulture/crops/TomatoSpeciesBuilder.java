/*
 * Species builder for tomatoes that supplies TomatoSpecies::new as the factory, so each registered
 * tomato species is built as a TomatoSpecies.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.apiimpl.plugin.MutationsRegistration;
import forestry.apiimpl.plugin.SpeciesBuilder;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public final class TomatoSpeciesBuilder
        extends SpeciesBuilder<TomatoSpeciesType, TomatoSpecies, TomatoSpeciesBuilder> {
    public TomatoSpeciesBuilder(ResourceLocation id, String genus, String species, MutationsRegistration mutations) {
        super(id, genus, species, mutations);
    }

    @Contract(pure = true)
    @Override
    public @NotNull ISpeciesFactory<TomatoSpeciesType, TomatoSpecies, TomatoSpeciesBuilder> createSpeciesFactory() {
        // The constructor reference fits because TomatoSpecies takes exactly id, type, template
        // genome and this builder.
        return TomatoSpecies::new;
    }
}
