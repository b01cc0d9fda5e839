/*
 * Defines the eight berry species and the mutations that breed four of them. registerAll calls
 * berry once per species, and berry registers each one under the shared genus with dominance,
 * authority, escritoire colour and a template genome. The genome combines six berry chromosomes
 * with seven chromosomes taken from VegetableGenetics. BerrySpeciesType.handleSpeciesRegistration
 * calls registerAll and then buildAll, so every species and mutation exists before building.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import com.fendaza.forestryadditions.horticulture.SoilMoisture;
import com.fendaza.forestryadditions.horticulture.SoilPh;
import com.fendaza.forestryadditions.horticulture.crops.VegetableGenetics;

import forestry.apiimpl.plugin.MutationsRegistration;
import forestry.apiimpl.plugin.SpeciesRegistration;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers the berry species and their mutations.
 */
public final class BerrySpeciesRegistration
        extends SpeciesRegistration<BerrySpeciesBuilder, BerrySpecies, BerrySpeciesBuilder> {

    /**
     * Every berry species is registered under this one genus; only the epithet differs.
     */
    private static final String GENUS = "bacca";

    public BerrySpeciesRegistration(BerrySpeciesType type) {
        super(type);
    }

    /**
     * Produces BerrySpeciesBuilder instances from the registry name, genus, epithet and the shared
     * mutations registration.
     */
    protected BerrySpeciesBuilder createSpeciesBuilder(ResourceLocation registryName, String genus, String epithet,
                                                       MutationsRegistration mutationsRegistration) {
        return new BerrySpeciesBuilder(registryName, genus, epithet, mutationsRegistration);
    }

    public void registerAll() {
        // Arguments are positional. Bilberry traces as: dominant, temperature 20, NORMAL moisture,
        // ACIDIC pH, yield 2, ripening 3, resilience 4, growth speed 100, tolerance 5, water use
        // 100, fertility 1, not drought resistant, not self-pollinating.
        berry(BerryGenetics.BILBERRY, "myrtillus", true, BerryColor.BILBERRY,
                20, SoilMoisture.NORMAL, SoilPh.ACIDIC, 2, 3, 4, 100, 5, 100, 1, false, false);

        // The first four species are dominant and have no mutations.
        berry(BerryGenetics.STRAWBERRY, "ananassa", true, BerryColor.STRAWBERRY,
                25, SoilMoisture.NORMAL, SoilPh.NEUTRAL, 3, 4, 2, 125, 3, 125, 3, false, true);

        berry(BerryGenetics.RASPBERRY, "idaeus", true, BerryColor.RASPBERRY,
                20, SoilMoisture.NORMAL, SoilPh.NEUTRAL, 3, 3, 3, 100, 5, 100, 2, false, true);

        berry(BerryGenetics.CRANBERRY, "oxycoccos", true, BerryColor.CRANBERRY,
                15, SoilMoisture.WET, SoilPh.ACIDIC, 2, 2, 5, 75, 8, 125, 1, true, false);

        // Blackberry and the three species after it are recessive and are reached only through the
        // mutation added to each.
        berry(BerryGenetics.BLACKBERRY, "fruticosus", false, BerryColor.BLACKBERRY,
                25, SoilMoisture.NORMAL, SoilPh.NEUTRAL, 4, 3, 4, 100, 5, 100, 2, true, true)
                .addMutations(m -> {
                    // Raspberry and bilberry parents give blackberry with chance 0.10; the later
                    // mutations use 0.09, 0.08 and 0.07.
                    m.add(BerryGenetics.RASPBERRY, BerryGenetics.BILBERRY, 0.10f);
                });

        berry(BerryGenetics.WILD_STRAWBERRY, "vesca", false, BerryColor.WILD_STRAWBERRY,
                20, SoilMoisture.NORMAL, SoilPh.NEUTRAL, 2, 5, 3, 125, 3, 75, 3, false, true)
                .addMutations(m -> {
                    m.add(BerryGenetics.STRAWBERRY, BerryGenetics.CRANBERRY, 0.09f);
                });

        berry(BerryGenetics.BLUEBERRY, "corymbosum", false, BerryColor.BLUEBERRY,
                20, SoilMoisture.WET, SoilPh.ACIDIC, 4, 2, 4, 75, 5, 125, 2, false, false)
                .addMutations(m -> {
                    m.add(BerryGenetics.BILBERRY, BerryGenetics.CRANBERRY, 0.08f);
                });

        berry(BerryGenetics.CLOUDBERRY, "chamaemorus", false, BerryColor.CLOUDBERRY,
                15, SoilMoisture.WET, SoilPh.ACIDIC, 2, 2, 5, 75, 8, 75, 1, true, false)
                .addMutations(m -> {
                    m.add(BerryGenetics.RASPBERRY, BerryGenetics.CRANBERRY, 0.07f);
                });
    }

    /**
     * Returns the builder so registerAll can chain addMutations. A swapped pair of int arguments
     * would compile and silently give the wrong trait.
     */
    private BerrySpeciesBuilder berry(ResourceLocation registryName, String epithet, boolean dominant,
                                      BerryColor color, int temperature, SoilMoisture moisture, SoilPh ph,
                                      int yield, int ripening, int resilience, int growthSpeed, int tolerance,
                                      int waterUse, int fertility, boolean droughtResistance,
                                      boolean selfPollinating) {
        // Registration uses the shared GENUS, and the dominant flag comes straight from the
        // argument.
        BerrySpeciesBuilder builder = this.register(registryName, GENUS, epithet)
                .setDominant(dominant);
        builder.setAuthority("Forestry Additions")
                .setEscritoireColor(TextColor.m_131266_(color.rgb()));

        // Every argument becomes an allele through a lookup in BerryGenetics or VegetableGenetics.
        builder.setGenome(genome -> {
            genome.set(BerryGenetics.FRUIT_COLOR, BerryGenetics.color(color));
            genome.set(BerryGenetics.YIELD, BerryGenetics.yieldAllele(yield));
            genome.set(BerryGenetics.RIPENING, BerryGenetics.ripening(ripening));
            genome.set(BerryGenetics.RESILIENCE, BerryGenetics.resilience(resilience));
            genome.set(BerryGenetics.TEMPERATURE, BerryGenetics.temperature(temperature));
            genome.set(BerryGenetics.MOISTURE, BerryGenetics.moisture(moisture));
            // the remaining chromosomes are shared with vegetables
            genome.set(VegetableGenetics.PH, VegetableGenetics.ph(ph));
            genome.set(VegetableGenetics.GROWTH_SPEED, VegetableGenetics.growthSpeed(growthSpeed));
            genome.set(VegetableGenetics.TOLERANCE, VegetableGenetics.tolerance(tolerance));
            genome.set(VegetableGenetics.WATER_USE, VegetableGenetics.waterUse(waterUse));
            genome.set(VegetableGenetics.FERTILITY, VegetableGenetics.fertility(fertility));
            genome.set(VegetableGenetics.DROUGHT_RESISTANCE, VegetableGenetics.droughtResistance(droughtResistance));
            genome.set(VegetableGenetics.SELF_POLLINATING, VegetableGenetics.selfPollinating(selfPollinating));
        });
        return builder;
    }
}
