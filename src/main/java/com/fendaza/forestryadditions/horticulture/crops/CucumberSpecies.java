/*
 * Cucumber species in Forestry's genetics system, which creates individuals for a genome and
 * builds their tooltip. createIndividual refuses a genome whose karyotype is not this species'
 * karyotype. addTooltip shows only the unknown-genome line until the individual is analyzed; after
 * that it shows the hybrid line and the temperature, moisture and yield stats.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.google.common.base.Preconditions;

import forestry.api.genetics.IGenome;
import forestry.core.genetics.Species;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class CucumberSpecies extends Species<CucumberSpeciesType, CucumberIndividual> {
    public CucumberSpecies(
            ResourceLocation id, CucumberSpeciesType type, IGenome genome, CucumberSpeciesBuilder builder) {
        super(id, type, genome, builder);
    }

    @Override
    public CucumberIndividual createIndividual(IGenome genome) {
        // Reference comparison, so a different karyotype instance throws IllegalArgumentException.
        Preconditions.checkArgument(genome.getKaryotype() == this.getKaryotype());
        return new CucumberIndividual(genome);
    }

    @Override
    public void addTooltip(CucumberIndividual individual, List<Component> tooltip) {
        if (!individual.isAnalyzed()) {
            addUnknownGenomeTooltip(tooltip);
            return;
        }
        IGenome genome = individual.getGenome();
        addHybridTooltip(tooltip, genome, CucumberGenetics.SPECIES, "tooltip.forestryadditions.vegetable.hybrid");
        VegetableTooltip.addGenomeStats(tooltip, genome, CucumberGenetics.TEMPERATURE, CucumberGenetics.MOISTURE, CucumberGenetics.YIELD);
    }
}
