/*
 * Berry species that turns genomes into BerryIndividual objects and writes their tooltip lines.
 * createIndividual rejects a genome whose karyotype is not this species' own. addTooltip reveals
 * nothing but an unknown-genome line until the individual is analyzed. After that it shows a
 * hybrid line and the active fruit colour, yield, ripening and resilience alleles.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import com.google.common.base.Preconditions;

import forestry.api.genetics.IGenome;
import forestry.core.genetics.Species;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * A berry species.
 */
public final class BerrySpecies extends Species<BerrySpeciesType, BerryIndividual> {

    public BerrySpecies(ResourceLocation uid, BerrySpeciesType type, IGenome template, BerrySpeciesBuilder builder) {
        super(uid, type, template, builder);
    }

    @Override
    public BerryIndividual createIndividual(IGenome genome) {
        // The karyotypes are compared by reference; a mismatch makes checkArgument throw
        // IllegalArgumentException instead of building an individual.
        Preconditions.checkArgument(genome.getKaryotype() == this.getKaryotype());
        return new BerryIndividual(genome);
    }

    @Override
    public void addTooltip(BerryIndividual individual, List<Component> tooltip) {
        if (!individual.isAnalyzed()) {
            addUnknownGenomeTooltip(tooltip);
            return;
        }

        IGenome genome = individual.getGenome();
        // Adds the hybrid line for the SPECIES chromosome under the berry hybrid translation key.
        addHybridTooltip(tooltip, genome, BerryGenetics.SPECIES, "tooltip.forestryadditions.berry.hybrid");
        // Each trait line shows the active allele: the colour by its name, the other three by
        // their value, in gray, green, gold and aqua.
        tooltip.add(Component
                .m_237110_("tooltip.forestryadditions.berry.color", genome.getActiveName(BerryGenetics.FRUIT_COLOR))
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component
                .m_237110_("tooltip.forestryadditions.berry.yield", genome.getActiveValue(BerryGenetics.YIELD))
                .m_130940_(ChatFormatting.GREEN));
        tooltip.add(Component
                .m_237110_("tooltip.forestryadditions.berry.ripening", genome.getActiveValue(BerryGenetics.RIPENING))
                .m_130940_(ChatFormatting.GOLD));
        tooltip.add(Component
                .m_237110_("tooltip.forestryadditions.berry.resilience", genome.getActiveValue(BerryGenetics.RESILIENCE))
                .m_130940_(ChatFormatting.AQUA));
    }
}
