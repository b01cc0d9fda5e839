/*
 * Garden crop species that creates GardenCropIndividual instances and writes their tooltip.
 * createIndividual rejects genomes whose karyotype is not the same object as this species'
 * karyotype. addTooltip shows only an unknown-genome line for unanalyzed individuals, otherwise a
 * hybrid line plus temperature, moisture and yield stats.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.google.common.base.Preconditions;

import forestry.api.genetics.IGenome;
import forestry.core.genetics.Species;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class GardenCropSpecies extends Species<GardenCropSpeciesType, GardenCropIndividual> {

    public GardenCropSpecies(ResourceLocation id, GardenCropSpeciesType type, IGenome template, GardenCropSpeciesBuilder builder) {
        super(id, type, template, builder);
    }

    @Override
    public GardenCropIndividual createIndividual(IGenome genome) {
        // Compared by reference: a genome of another karyotype throws IllegalArgumentException
        // instead of producing a mismatched individual.
        Preconditions.checkArgument(genome.getKaryotype() == this.getKaryotype());
        return new GardenCropIndividual(genome);
    }

    @Override
    public void addTooltip(GardenCropIndividual individual, List<Component> tooltip) {
        if (!individual.isAnalyzed()) {
            addUnknownGenomeTooltip(tooltip);
            return;
        }
        IGenome genome = individual.getGenome();
        addHybridTooltip(tooltip, genome, GardenCropGenetics.SPECIES, "tooltip.forestryadditions.vegetable.hybrid");
        VegetableTooltip.addGenomeStats(tooltip, genome, GardenCropGenetics.TEMPERATURE, GardenCropGenetics.MOISTURE, GardenCropGenetics.YIELD);
    }
}
