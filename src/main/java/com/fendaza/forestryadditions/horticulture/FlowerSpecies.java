/*
 * Flower species that creates FlowerIndividuals from genomes and writes their tooltip. Unanalyzed
 * individuals show only an unknown-genome line; analyzed ones show hybrid status, both colour
 * alleles, fertility and resilience.
 */
package com.fendaza.forestryadditions.horticulture;

import com.google.common.base.Preconditions;

import forestry.api.genetics.IGenome;
import forestry.core.genetics.Species;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class FlowerSpecies extends Species<FlowerSpeciesType, FlowerIndividual> {

    public FlowerSpecies(ResourceLocation speciesId,
                          FlowerSpeciesType type,
                          IGenome defaultGenome,
                          FlowerSpeciesBuilder speciesBuilder) {
        super(speciesId, type, defaultGenome, speciesBuilder);
    }

    @Override
    public FlowerIndividual createIndividual(IGenome genome) {
        // The genome must share this species' karyotype; a mismatch throws
        // IllegalArgumentException before any individual is built.
        Preconditions.checkArgument(genome.getKaryotype() == getKaryotype());
        return new FlowerIndividual(genome);
    }

    @Override
    public void addTooltip(FlowerIndividual individual, List<Component> tooltip) {
        if (!individual.isAnalyzed()) {
            addUnknownGenomeTooltip(tooltip);
            return;
        }

        IGenome genome = individual.getGenome();
        // Adds the hybrid line based on the SPECIES chromosome, using the flower hybrid
        // translation key.
        addHybridTooltip(tooltip, genome, FlowerGenetics.SPECIES, "tooltip.forestryadditions.flower.hybrid");

        tooltip.add(Component.m_237110_("tooltip.forestryadditions.flower.colors",
                genome.getActiveName(FlowerGenetics.PRIMARY_COLOR),
                genome.getActiveName(FlowerGenetics.SECONDARY_COLOR))
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.forestryadditions.flower.fertility",
                genome.getActiveValue(FlowerGenetics.FERTILITY))
                .m_130940_(ChatFormatting.GREEN));
        tooltip.add(Component.m_237110_("tooltip.forestryadditions.flower.resilience",
                genome.getActiveValue(FlowerGenetics.RESILIENCE))
                .m_130940_(ChatFormatting.AQUA));
    }
}
