/*
 * Genetic species for tomatoes: it builds individuals from genomes and writes tooltips. It checks
 * that a genome's karyotype is its own before wrapping it, and it shows gene details only for
 * individuals that have been analyzed.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.google.common.base.Preconditions;

import forestry.api.genetics.IGenome;
import forestry.core.genetics.Species;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class TomatoSpecies extends Species<TomatoSpeciesType, TomatoIndividual> {
    public TomatoSpecies(ResourceLocation id, TomatoSpeciesType type, IGenome template, TomatoSpeciesBuilder builder) {
        super(id, type, template, builder);
    }

    @Override
    public TomatoIndividual createIndividual(IGenome genome) {
        // The check is by reference, so a genome built for any other karyotype object is rejected
        // with an exception.
        Preconditions.checkArgument(genome.getKaryotype() == getKaryotype());
        return new TomatoIndividual(genome);
    }

    @Override
    public void addTooltip(TomatoIndividual individual, List<Component> tooltip) {
        // An unanalyzed tomato gets only the unknown-genome line; no species or stat details are
        // added.
        if (!individual.isAnalyzed()) {
            addUnknownGenomeTooltip(tooltip);
            return;
        }
        IGenome genome = individual.getGenome();
        // The hybrid line uses the SPECIES chromosome, and the stats show temperature, moisture
        // and yield.
        addHybridTooltip(tooltip, genome, TomatoGenetics.SPECIES, "tooltip.forestryadditions.vegetable.hybrid");
        VegetableTooltip.addGenomeStats(tooltip, genome, TomatoGenetics.TEMPERATURE, TomatoGenetics.MOISTURE, TomatoGenetics.YIELD);
    }
}
