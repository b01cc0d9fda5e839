/*
 * Declares the garden crop species with their genome defaults and mutations. registerAll calls
 * crop once per cultivar. crop registers the species under cultivar.speciesId(), sets dominance,
 * authority and escritoire colour, and fills a genome template whose temperature, moisture and
 * yield come from the cultivar, with the other vegetable alleles taken from the arguments.
 * Mutations and the secret flag are chained onto the builder crop returns. GardenCropSpeciesType
 * creates this registration and calls registerAll before buildAll.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.horticulture.SoilPh;

import forestry.apiimpl.plugin.MutationsRegistration;
import forestry.apiimpl.plugin.SpeciesRegistration;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;

public final class GardenCropSpeciesRegistration extends SpeciesRegistration<GardenCropSpeciesBuilder, GardenCropSpecies, GardenCropSpeciesBuilder> {

    public GardenCropSpeciesRegistration(GardenCropSpeciesType type) {
        super(type);
    }

    @Override
    protected GardenCropSpeciesBuilder createSpeciesBuilder(ResourceLocation id, String scientificGenus, String scientificSpecies, MutationsRegistration mutations) {
        return new GardenCropSpeciesBuilder(id, scientificGenus, scientificSpecies, mutations);
    }

    public void registerAll() {
        // Dominant cultivars here take tolerance 5, water use 100, fertility 2 and no drought
        // resistance; recessive ones take tolerance 8, water use 75, fertility 3 and drought
        // resistance, and every entry is self-pollinating.
        crop(GardenCropCultivar.PEA_SUGAR, "pisum", "sativum_sugar",    true,  125, 5, 100, 2, false, false, SoilPh.NEUTRAL,  true, 0x65A83D);
        crop(GardenCropCultivar.PEA_PREMIUM, "pisum", "sativum_premium",  false, 125, 8, 75,  3, true, false, SoilPh.NEUTRAL,  true, 0x8BC34A);

        crop(GardenCropCultivar.CARROT_NANTES, "daucus", "carota_nantes",    true,  125, 5, 100, 2,   false, false, SoilPh.NEUTRAL,  true, 0xE77A25);
        crop(GardenCropCultivar.CARROT_CHANTENAY_ROYAL, "daucus", "carota_chantenay", false, 125, 8, 75,  3, true, false, SoilPh.NEUTRAL,  true, 0xF05A28);
        crop(GardenCropCultivar.CARROT_YELLOWSTONE, "daucus", "carota_yellowstone", false, 125, 8, 75,  3, true, false, SoilPh.ALKALINE,  true, 0xF1C933);

        crop(GardenCropCultivar.PEPPER_RAMS_HORN, "capsicum", "annuum_rams_horn", true,  125, 5,   100, 2, false, false, SoilPh.NEUTRAL, true, 0xB92D28);
        crop(GardenCropCultivar.PEPPER_GUTERA, "capsicum", "annuum_gutera",    false, 125, 8,   75,  3, true, false, SoilPh.ACIDIC, true, 0xE15C24);
        // Alkmaar's parent pair is a pepper and a carrot, Gutera and Chantenay Royal, with chance
        // 0.03.
        crop(GardenCropCultivar.PEPPER_ALKMAAR, "capsicum", "annuum_alkmaar", false, 125, 8,   75,  3, true, false, SoilPh.NEUTRAL, true, 0xF2B52A)
            .addMutations(m -> m.add(GardenCropCultivar.PEPPER_GUTERA.speciesId(), GardenCropCultivar.CARROT_CHANTENAY_ROYAL.speciesId(), 0.03f));

        // Default watermelon and trellis pumpkin are secret and are the parents of Marble (0.05).
        // Marble with the default gives Moonlight (0.03), and Moonlight with Marble gives Sugar
        // Baby (0.02).
        crop(GardenCropCultivar.DEFAULT_WATERMELON, "citrullus", "lanatus", true, 125, 5, 100, 2, false, false, SoilPh.NEUTRAL, true, 0x4C8D32)
            .setSecret(true);
        crop(GardenCropCultivar.TRELLIS_PUMPKIN, "cucurbita", "pepo_trellis", true, 125, 5, 100, 2, false, false, SoilPh.NEUTRAL, true, 0xD87924)
            .setSecret(true);
        crop(GardenCropCultivar.WATERMELON_MARBLE, "citrullus", "lanatus_marble", false, 125, 8, 75, 3, true, false, SoilPh.NEUTRAL, true, 0x63A844)
            .addMutations(m -> m.add(GardenCropCultivar.DEFAULT_WATERMELON.speciesId(), GardenCropCultivar.TRELLIS_PUMPKIN.speciesId(), 0.05f));
        crop(GardenCropCultivar.WATERMELON_MOONLIGHT, "citrullus", "lanatus_moonlight", false, 125, 8, 75, 3, true, false, SoilPh.ALKALINE, true, 0xA8D94E)
            .addMutations(m -> m.add(GardenCropCultivar.WATERMELON_MARBLE.speciesId(), GardenCropCultivar.DEFAULT_WATERMELON.speciesId(), 0.03f));
        // Sugar Baby is the only species registered with the seedless allele set.
        crop(GardenCropCultivar.WATERMELON_SUGAR_BABY, "citrullus", "lanatus_sugar_baby", false, 125, 8, 75, 3, true, true, SoilPh.NEUTRAL, true, 0x315E2B)
            .addMutations(m -> m.add(GardenCropCultivar.WATERMELON_MOONLIGHT.speciesId(), GardenCropCultivar.WATERMELON_MARBLE.speciesId(), 0.02f));

        // Common wheat is the only cultivar with growth 100 rather than 125.
        crop(GardenCropCultivar.COMMON_WHEAT, "triticum", "aestivum", true, 100, 5, 100, 2, false, false, SoilPh.NEUTRAL, true, 0xB99A4A)
            .setSecret(true);
        crop(GardenCropCultivar.IMPROVED_WHEAT, "triticum", "aestivum_improved", false, 125, 8, 75, 3, true, false, SoilPh.NEUTRAL, true, 0xE0BD59);
    }

    /**
     * The arguments are positional and many share int or boolean types, so swapping two of them
     * still compiles; keep the order growth, tolerance, waterUse, fertility, droughtResistance,
     * seedless, ph, selfPollinating.
     */
    private GardenCropSpeciesBuilder crop(GardenCropCultivar cultivar, String genus, String species, boolean dominant,
                                          int growth, int tolerance, int waterUse, int fertility, boolean droughtResistance,
                                          boolean seedless, SoilPh ph, boolean selfPollinating, int escritoireColor) {
        return register(cultivar.speciesId(), genus, species)
            .setDominant(dominant)
            .setAuthority("Forestry Additions")
            .setEscritoireColor(TextColor.m_131266_(escritoireColor))
            .setGenome(genome -> {
                // Temperature, moisture and yield are taken from the cultivar, not from arguments,
                // so changing them means editing GardenCropCultivar.
                genome.set(GardenCropGenetics.TEMPERATURE, GardenCropGenetics.temperature(cultivar.temperature()));
                genome.set(GardenCropGenetics.MOISTURE, GardenCropGenetics.moisture(cultivar.moisture()));
                genome.set(GardenCropGenetics.YIELD, GardenCropGenetics.yieldAllele(cultivar.yield()));
                genome.set(VegetableGenetics.GROWTH_SPEED, VegetableGenetics.growthSpeed(growth));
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
