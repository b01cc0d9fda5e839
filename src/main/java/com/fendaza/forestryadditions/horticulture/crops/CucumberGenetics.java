/*
 * Registers the cucumber species type with Forestry: four chromosomes, their allele tables, a
 * taxonomy chain down to cucumis, and a karyotype with three life stages that defaults to seed.
 * register must run before the static chromosome fields or the allele lookups are read, because
 * the fields stay unset and the maps stay empty until then. The lookup helpers return the
 * registered allele for a value, and type() fetches the species type back from Forestry's genetic
 * manager.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.horticulture.SoilMoisture;

import forestry.api.IForestryApi;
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

/**
 * Cucumber species type, chromosomes and alleles in Forestry's genome tree. Every species shares the same
 * expression chromosomes and allele IDs.
 */
public final class CucumberGenetics {
    /**
     * TYPE_ID names the vegetable species type. The other IDs are species IDs, with OTHELLO set as
     * the karyotype's default species.
     */
    public static final ResourceLocation TYPE_ID = id("vegetable");
    public static final ResourceLocation OTHELLO = id("cucumber_othello");
    public static final ResourceLocation MASHA = id("cucumber_masha");
    public static final ResourceLocation UKHAZHER = id("cucumber_ukhazher");
    public static final ResourceLocation PARISIAN_GHERKIN = id("cucumber_parisian_gherkin");
    public static final ResourceLocation DIVA = id("cucumber_diva");

    /**
     * These are assigned only in register; reading them earlier yields null.
     */
    @SuppressWarnings("NotNullFieldNotInitialized")
    public static IRegistryChromosome<CucumberSpecies> SPECIES;
    @SuppressWarnings("NotNullFieldNotInitialized")
    public static IIntegerChromosome TEMPERATURE;
    @SuppressWarnings("NotNullFieldNotInitialized")
    public static IValueChromosome<SoilMoisture> MOISTURE;
    @SuppressWarnings("NotNullFieldNotInitialized")
    public static IIntegerChromosome YIELD;

    /**
     * Value-to-allele tables filled in register. Looking up a value that was never put there
     * returns null.
     */
    private static final Map<Integer, IIntegerAllele> TEMPERATURE_ALLELES = new HashMap<>();
    private static final Map<SoilMoisture, IValueAllele<SoilMoisture>> MOISTURE_ALLELES = new EnumMap<>(SoilMoisture.class);
    private static final Map<Integer, IIntegerAllele> YIELD_ALLELES = new HashMap<>();

    private CucumberGenetics() {
    }

    public static void register(IGeneticRegistration genetics) {
        var alleles = IForestryApi.INSTANCE.getAlleleManager();
        SPECIES = alleles.registryChromosome(id("cucumber_species"), CucumberSpecies.class);
        TEMPERATURE = alleles.intChromosome(id("cucumber_temperature"));
        MOISTURE = alleles.valueChromosome(id("cucumber_moisture"), SoilMoisture.class);
        YIELD = alleles.intChromosome(id("cucumber_yield"));

        // Five temperature alleles from 15 to 35 in steps of 5. Only 25 is dominant, while the
        // karyotype default is 20.
        for (int value : new int[]{15, 20, 25, 30, 35}) {
            TEMPERATURE_ALLELES.put(value, alleles.intAllele(value, value == 25));
        }
        for (var moisture : SoilMoisture.values()) {
            // Each allele ID is the moisture's m_7912_ name plus a _dominant suffix when the
            // allele is dominant. NORMAL is the only dominant moisture.
            MOISTURE_ALLELES.put(moisture, alleles.valueAllele(moisture, moisture == SoilMoisture.NORMAL,
                    (given, dominant) -> id("cucumber_moisture_" + given.m_7912_() + (dominant ? "_dominant" : ""))));
        }
        // Yield values run from 2 to 5 inclusive; 3 is both the dominant allele and the default.
        for (int value = 2; value <= 5; value++) {
            YIELD_ALLELES.put(value, alleles.intAllele(value, value == 3));
        }

        // Each call links a parent taxon to its child, giving the chain magnoliopsida,
        // cucurbitales, cucurbitaceae, cucumis.
        genetics.defineTaxon("magnoliopsida", "cucurbitales");
        genetics.defineTaxon("cucurbitales", "cucurbitaceae");
        genetics.defineTaxon("cucurbitaceae", "cucumis");
        genetics.registerSpeciesType(TYPE_ID, CucumberSpeciesType::new)
                .setKaryotype(karyotype -> {
                    karyotype.setSpecies(SPECIES, OTHELLO);
                    // Each chromosome gets a default allele plus the full list of alleles it may
                    // carry, so the chosen default has to be one of the values registered above.
                    karyotype.set(TEMPERATURE, temperature(20)).addAlleles(List.copyOf(TEMPERATURE_ALLELES.values()));
                    karyotype.set(MOISTURE, moisture(SoilMoisture.NORMAL)).addAlleles(List.copyOf(MOISTURE_ALLELES.values()));
                    karyotype.set(YIELD, yieldAllele(3)).addAlleles(List.copyOf(YIELD_ALLELES.values()));
                    VegetableGenetics.addToKaryotype(karyotype);
                })
                .addStages(CucumberLifeStage.SEED, CucumberLifeStage.FRUIT, CucumberLifeStage.POLLEN)
                .setDefaultStage(CucumberLifeStage.SEED);
    }

    public static CucumberSpeciesType type() {
        // The cast to CucumberSpeciesType depends on register having created the type under
        // TYPE_ID.
        return (CucumberSpeciesType) IForestryApi.INSTANCE.getGeneticManager().getSpeciesType(TYPE_ID).cast();
    }

    /**
     * Returns null for any value other than 15, 20, 25, 30 or 35.
     */
    public static IIntegerAllele temperature(int value) {
        return TEMPERATURE_ALLELES.get(value);
    }

    public static IValueAllele<SoilMoisture> moisture(SoilMoisture value) {
        return MOISTURE_ALLELES.get(value);
    }

    /**
     * Returns null for values outside 2 to 5.
     */
    public static IIntegerAllele yieldAllele(int value) {
        return YIELD_ALLELES.get(value);
    }

    /**
     * Every ID here uses the forestryadditions namespace.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("forestryadditions", path);
    }
}
