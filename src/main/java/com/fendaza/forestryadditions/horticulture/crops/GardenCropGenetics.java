/*
 * Registers the garden crop genetics with Forestry. It creates four chromosomes (species,
 * temperature, moisture and yield), fills fixed allele tables for the last three, links the taxa,
 * and defines the species type with its default karyotype, its life stages and SEED as the default
 * stage. register must run before temperature, moisture or yieldAllele are called, because those
 * only read maps that register fills. The public chromosome fields also stay null until register
 * assigns them. type() reads the registered species type back from Forestry by TYPE_ID.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.horticulture.SoilMoisture;

import forestry.api.IForestryApi;
import forestry.api.genetics.alleles.IAlleleManager;
import forestry.api.genetics.alleles.IIntegerAllele;
import forestry.api.genetics.alleles.IIntegerChromosome;
import forestry.api.genetics.alleles.IRegistryChromosome;
import forestry.api.genetics.alleles.IValueAllele;
import forestry.api.genetics.alleles.IValueChromosome;
import forestry.api.plugin.IGeneticRegistration;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class GardenCropGenetics {
    public static final ResourceLocation TYPE_ID = id("garden_crop");

    public static IRegistryChromosome<GardenCropSpecies> SPECIES;
    public static IIntegerChromosome TEMPERATURE;
    public static IValueChromosome<SoilMoisture> MOISTURE;
    public static IIntegerChromosome YIELD;

    /**
     * Allele tables keyed by raw value. register fills them once and the lookup methods below only
     * read them.
     */
    private static final Map<Integer, IIntegerAllele> TEMPERATURE_ALLELES = new HashMap<>();
    private static final Map<SoilMoisture, IValueAllele<SoilMoisture>> MOISTURE_ALLELES = new EnumMap<>(SoilMoisture.class);
    private static final Map<Integer, IIntegerAllele> YIELD_ALLELES = new HashMap<>();

    private GardenCropGenetics() {}

    public static void register(IGeneticRegistration genetics) {
        IAlleleManager alleles = IForestryApi.INSTANCE.getAlleleManager();
        SPECIES = alleles.registryChromosome(id("garden_crop_species"), GardenCropSpecies.class);
        TEMPERATURE = alleles.intChromosome(id("garden_crop_temperature"));
        MOISTURE = alleles.valueChromosome(id("garden_crop_moisture"), SoilMoisture.class);
        YIELD = alleles.intChromosome(id("garden_crop_yield"));

        // Four temperature alleles are made. The boolean passed is true only for 25, which is also
        // the karyotype default.
        for (int value : new int[] {20, 25, 30, 35}) {
            TEMPERATURE_ALLELES.put(value, alleles.intAllele(value, value == 25));
        }
        for (SoilMoisture value : SoilMoisture.values()) {
            // Each moisture allele's id is built from the moisture value's own name, plus
            // "_dominant" when flagged. Only NORMAL is flagged.
            MOISTURE_ALLELES.put(value, alleles.valueAllele(value, value == SoilMoisture.NORMAL,
                    (soil, dominant) -> id("garden_crop_moisture_" + soil.m_7912_() + (dominant ? "_dominant" : ""))));
        }
        // Yield values run from 1 to 5 inclusive. Only 3 is flagged, matching the default set in
        // the karyotype.
        for (int value = 1; value <= 5; value++) {
            YIELD_ALLELES.put(value, alleles.intAllele(value, value == 3));
        }

        // Each call links a parent taxon to a child, giving chains such as magnoliopsida, fabales,
        // fabaceae, pisum.
        genetics.defineTaxon("magnoliopsida", "fabales");
        genetics.defineTaxon("fabales", "fabaceae");
        genetics.defineTaxon("fabaceae", "pisum");
        genetics.defineTaxon("magnoliopsida", "apiales");
        genetics.defineTaxon("apiales", "apiaceae");
        genetics.defineTaxon("apiaceae", "daucus");
        genetics.defineTaxon("solanaceae", "capsicum");
        genetics.defineTaxon("cucurbitaceae", "citrullus");
        genetics.defineTaxon("cucurbitaceae", "cucurbita");
        genetics.defineTaxon("magnoliopsida", "poales");
        genetics.defineTaxon("poales", "poaceae");
        genetics.defineTaxon("poaceae", "triticum");

        genetics.registerSpeciesType(TYPE_ID, GardenCropSpeciesType::new)
                .setKaryotype(karyotype -> {
                    // Default genome: PEA_SUGAR species, temperature 25, NORMAL moisture and yield
                    // 3. addAlleles lists every table entry as an allowed value, and the lookups
                    // succeed because the tables were filled above.
                    karyotype.setSpecies(SPECIES, GardenCropCultivar.PEA_SUGAR.speciesId());
                    karyotype.set(TEMPERATURE, temperature(25)).addAlleles(List.copyOf(TEMPERATURE_ALLELES.values()));
                    karyotype.set(MOISTURE, moisture(SoilMoisture.NORMAL)).addAlleles(List.copyOf(MOISTURE_ALLELES.values()));
                    karyotype.set(YIELD, yieldAllele(3)).addAlleles(List.copyOf(YIELD_ALLELES.values()));
                    VegetableGenetics.addToKaryotype(karyotype);
                })
                .addStages(GardenCropLifeStage.values())
                .setDefaultStage(GardenCropLifeStage.SEED);
    }

    public static GardenCropSpeciesType type() {
        // The cast throws ClassCastException if the type registered under TYPE_ID is not a
        // GardenCropSpeciesType.
        return (GardenCropSpeciesType) IForestryApi.INSTANCE.getGeneticManager().getSpeciesType(TYPE_ID).cast();
    }

    /**
     * Returns null for any value outside 20, 25, 30 and 35; for example, temperature(22) gives
     * null.
     */
    public static IIntegerAllele temperature(int value) {
        return TEMPERATURE_ALLELES.get(value);
    }

    public static IValueAllele<SoilMoisture> moisture(SoilMoisture value) {
        return MOISTURE_ALLELES.get(value);
    }

    /**
     * Returns null outside 1 to 5; for example, yieldAllele(0) gives null.
     */
    public static IIntegerAllele yieldAllele(int value) {
        return YIELD_ALLELES.get(value);
    }

    /**
     * Every id made here uses the forestryadditions namespace.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("forestryadditions", path);
    }
}
