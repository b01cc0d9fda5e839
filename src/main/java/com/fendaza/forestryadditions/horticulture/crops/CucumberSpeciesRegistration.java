/*
 * Declares the cucumber species and their default genomes for CucumberSpeciesType. registerAll
 * registers each species through the private cucumber helper. That helper fills every gene from
 * one positional argument list and returns the builder so mutations can be chained. OTHELLO and
 * MASHA have no mutations. UKHAZHER and PARISIAN_GHERKIN are each given a mutation from OTHELLO
 * and MASHA, and DIVA one from PARISIAN_GHERKIN and UKHAZHER. The species map itself is built from
 * these builders by the inherited buildAll, which CucumberSpeciesType calls after registerAll.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.horticulture.SoilMoisture;
import com.fendaza.forestryadditions.horticulture.SoilPh;

import forestry.apiimpl.plugin.MutationsRegistration;
import forestry.apiimpl.plugin.SpeciesRegistration;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;

public final class CucumberSpeciesRegistration extends SpeciesRegistration<CucumberSpeciesBuilder, CucumberSpecies, CucumberSpeciesBuilder> {
    private static final String GENUS = "cucumis";

    public CucumberSpeciesRegistration(CucumberSpeciesType type) {
        super(type);
    }

    @Override
    protected CucumberSpeciesBuilder createSpeciesBuilder(ResourceLocation id, String genus, String species, MutationsRegistration mutations) {
        return new CucumberSpeciesBuilder(id, genus, species, mutations);
    }

    public void registerAll() {
        // Arguments follow the helper's order: dominant, temperature, moisture, yield, growth
        // speed, tolerance, water use, fertility, drought resistance, seedless, pH,
        // self-pollinating, colour. For example, OTHELLO has fertility 1, so CucumberSeedsRecipe
        // makes one seed per fruit, while MASHA has 3.
        cucumber(CucumberGenetics.OTHELLO, "othello", true, 20, SoilMoisture.NORMAL, 3, 100, 5, 100, 1, false, false, SoilPh.NEUTRAL, false, 0x4D8C36);
        cucumber(CucumberGenetics.MASHA, "masha", true, 25, SoilMoisture.WET, 3, 125, 3, 125, 3, false, false, SoilPh.ALKALINE, true, 0x69A940);
        // UKHAZHER and PARISIAN_GHERKIN share the parents OTHELLO and MASHA at 0.10, but only
        // UKHAZHER adds a condition on temperature around 30. UKHAZHER and DIVA are registered
        // with seedless set to true.
        cucumber(CucumberGenetics.UKHAZHER, "ukhazher", false, 30, SoilMoisture.WET, 4, 75, 8, 75, 2, true, true, SoilPh.ACIDIC, true, 0x86B83E)
                .addMutations(builder -> builder.add(CucumberGenetics.OTHELLO, CucumberGenetics.MASHA, 0.10F)
                        .addMutationCondition(VegetableMutationConditions.temperatureAround(30)));
        cucumber(CucumberGenetics.PARISIAN_GHERKIN, "parisian_gherkin", true, 25, SoilMoisture.NORMAL, 4, 125, 8, 75, 2, true, false, SoilPh.NEUTRAL, true, 0x4F8B39)
                .addMutations(builder -> builder.add(CucumberGenetics.OTHELLO, CucumberGenetics.MASHA, 0.10F));
        cucumber(CucumberGenetics.DIVA, "diva", false, 30, SoilMoisture.WET, 5, 125, 8, 75, 3, true, true, SoilPh.NEUTRAL, true, 0x275F2A)
                .addMutations(builder -> builder.add(CucumberGenetics.PARISIAN_GHERKIN, CucumberGenetics.UKHAZHER, 0.10F));
    }

    private CucumberSpeciesBuilder cucumber(
            ResourceLocation id,
            String species,
            boolean dominant,
            int temperature,
            SoilMoisture moisture,
            int yield,
            int growthSpeed,
            int tolerance,
            int waterUse,
            int fertility,
            boolean droughtResistance,
            boolean seedless,
            SoilPh ph,
            boolean selfPollinating,
            int color
    ) {
        // Every species gets the same authority string, and the colour int goes through
        // TextColor.m_131266_.
        return register(id, GENUS, species)
                .setDominant(dominant)
                .setAuthority("Forestry Additions")
                .setEscritoireColor(TextColor.m_131266_(color))
                .setGenome(genome -> {
                    // Raw arguments become alleles through the factory methods. Temperature,
                    // moisture and yield use CucumberGenetics chromosomes; the other eight use
                    // VegetableGenetics chromosomes, which the garden crop analyzer also draws.
                    genome.set(CucumberGenetics.TEMPERATURE, CucumberGenetics.temperature(temperature));
                    genome.set(CucumberGenetics.MOISTURE, CucumberGenetics.moisture(moisture));
                    genome.set(CucumberGenetics.YIELD, CucumberGenetics.yieldAllele(yield));
                    genome.set(VegetableGenetics.GROWTH_SPEED, VegetableGenetics.growthSpeed(growthSpeed));
                    genome.set(VegetableGenetics.TOLERANCE, VegetableGenetics.tolerance(tolerance));
                    genome.set(VegetableGenetics.WATER_USE, VegetableGenetics.waterUse(waterUse));
                    genome.set(VegetableGenetics.FERTILITY, VegetableGenetics.fertility(fertility));
                    genome.set(VegetableGenetics.DROUGHT_RESISTANCE, VegetableGenetics.droughtResistance(droughtResistance));
                    genome.set(VegetableGenetics.SEEDLESS, VegetableGenetics.seedless(seedless));
                    genome.set(VegetableGenetics.PH, VegetableGenetics.ph(ph));
                    genome.set(VegetableGenetics.SELF_POLLINATING, VegetableGenetics.selfPollinating(selfPollinating));
                });
    }
}
