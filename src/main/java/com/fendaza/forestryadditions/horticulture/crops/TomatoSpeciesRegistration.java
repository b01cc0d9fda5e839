/*
 * Declares the five tomato species, with their genes and breeding mutations, all under the shared
 * genus "solanum". registerAll is the entry point: each call to the tomato helper registers a
 * species through the inherited register, sets its display data and writes eleven chromosome
 * values. Three species also get mutation entries naming two other tomato species and a chance of
 * 0.10.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.horticulture.SoilMoisture;
import com.fendaza.forestryadditions.horticulture.SoilPh;

import forestry.apiimpl.plugin.MutationsRegistration;
import forestry.apiimpl.plugin.SpeciesRegistration;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;

public final class TomatoSpeciesRegistration
        extends SpeciesRegistration<TomatoSpeciesBuilder, TomatoSpecies, TomatoSpeciesBuilder> {
    private static final String GENUS = "solanum";

    public TomatoSpeciesRegistration(TomatoSpeciesType type) {
        super(type);
    }

    @Override
    protected TomatoSpeciesBuilder createSpeciesBuilder(ResourceLocation id, String genus, String species, MutationsRegistration mutations) {
        return new TomatoSpeciesBuilder(id, genus, species, mutations);
    }

    public void registerAll() {
        // Arguments follow the helper's order: id, species name, dominant, temperature, moisture,
        // yield, growth speed, tolerance, water use, fertility, drought resistance, seedless, pH,
        // self-pollinating and color. This mutation pairs SWEET_MILLION with BLACK_CHERRY and also
        // needs a temperature around 25.
        tomato(TomatoGenetics.YELLOW_PEAR, "yellow_pear", true, 25, SoilMoisture.NORMAL, 3, 100, 5, 100, 2, false, false,
                SoilPh.NEUTRAL, true, 0xF0C62D)
                .addMutations(b -> b.add(TomatoGenetics.SWEET_MILLION, TomatoGenetics.BLACK_CHERRY, 0.10f)
                        .addMutationCondition(VegetableMutationConditions.temperatureAround(25)));
        tomato(TomatoGenetics.SWEET_MILLION, "sweet_million", true, 25, SoilMoisture.WET, 4, 125, 3, 125, 3, false, false,
                SoilPh.ALKALINE, true, 0xE83B2F);
        // BLACK_CHERRY is the only species here that is seedless; every other one passes false.
        tomato(TomatoGenetics.BLACK_CHERRY, "black_cherry", false, 30, SoilMoisture.NORMAL, 3, 75, 8, 75, 1, true, true,
                SoilPh.ACIDIC, false, 0x651B26);
        // Its mutation pairs SWEET_MILLION with YELLOW_PEAR and has no extra condition.
        tomato(TomatoGenetics.SUN_GOLD, "sun_gold", true, 30, SoilMoisture.NORMAL, 5, 125, 8, 75, 3, true, false,
                SoilPh.NEUTRAL, true, 0xF28C28)
                .addMutations(b -> b.add(TomatoGenetics.SWEET_MILLION, TomatoGenetics.YELLOW_PEAR, 0.10f));
        // BUFFALOSUN has the same values as SUN_GOLD except that it is recessive and seedless; its
        // mutation pairs SUN_GOLD with BLACK_CHERRY.
        tomato(TomatoGenetics.BUFFALOSUN, "buffalosun", false, 30, SoilMoisture.NORMAL, 5, 125, 8, 75, 3, true, true,
                SoilPh.NEUTRAL, true, 0xF5B42E)
                .addMutations(b -> b.add(TomatoGenetics.SUN_GOLD, TomatoGenetics.BLACK_CHERRY, 0.10f));
    }

    private TomatoSpeciesBuilder tomato(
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
        // The authority string is fixed, and the packed RGB int becomes the escritoire color
        // through TextColor.
        return register(id, GENUS, species)
                .setDominant(dominant)
                .setAuthority("Forestry Additions")
                .setEscritoireColor(TextColor.m_131266_(color))
                .setGenome(genome -> {
                    // Each raw number or enum goes through its allele factory before it is stored
                    // on the matching chromosome.
                    genome.set(TomatoGenetics.TEMPERATURE, TomatoGenetics.temperature(temperature));
                    genome.set(TomatoGenetics.MOISTURE, TomatoGenetics.moisture(moisture));
                    genome.set(TomatoGenetics.YIELD, TomatoGenetics.yieldAllele(yield));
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
