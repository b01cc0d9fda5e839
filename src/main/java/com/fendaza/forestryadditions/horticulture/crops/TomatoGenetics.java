/*
 * Registers the tomato species type with Forestry: four chromosomes (species, temperature,
 * moisture, yield), their allele sets, the taxonomy chain down to solanum, and the seed, fruit and
 * pollen life stages. register must run before any lookup, since the public chromosome fields and
 * the allele maps are filled only there. The karyotype defaults are YELLOW_PEAR, temperature 25,
 * NORMAL moisture and yield 3, plus shared chromosomes added by VegetableGenetics. type() fetches
 * the registered type back from the genetic manager on each call.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.horticulture.SoilMoisture;

import forestry.api.IForestryApi;
import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.alleles.IAlleleManager;
import forestry.api.genetics.alleles.IChromosome;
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

public final class TomatoGenetics
{
    /**
     * Every id here lives in the forestryadditions namespace through id().
     */
    public static final ResourceLocation TYPE_ID = id("tomato");
    public static final ResourceLocation YELLOW_PEAR = id("tomato_yellow_pear");
    public static final ResourceLocation SWEET_MILLION = id("tomato_sweet_million");
    public static final ResourceLocation BLACK_CHERRY = id("tomato_black_cherry");
    public static final ResourceLocation SUN_GOLD = id("tomato_sun_gold");
    public static final ResourceLocation BUFFALOSUN = id("tomato_buffalosun");

    /**
     * Assigned only inside register, so these stay null until registration.
     */
    public static IRegistryChromosome<TomatoSpecies> SPECIES;
    public static IIntegerChromosome TEMPERATURE;
    public static IValueChromosome<SoilMoisture> MOISTURE;
    public static IIntegerChromosome YIELD;

    /**
     * Keyed by raw value; a lookup for a value that was never registered returns null.
     */
    private static final Map<Integer, IIntegerAllele> TEMPERATURE_ALLELES = new HashMap<>();
    private static final Map<SoilMoisture, IValueAllele<SoilMoisture>> MOISTURE_ALLELES =
        new EnumMap<>(SoilMoisture.class);
    private static final Map<Integer, IIntegerAllele> YIELD_ALLELES = new HashMap<>();

    private TomatoGenetics()
    {
    }

    public static void register(IGeneticRegistration genetics)
    {
        IAlleleManager alleles = IForestryApi.INSTANCE.getAlleleManager();
        SPECIES = alleles.registryChromosome(id("tomato_species"), TomatoSpecies.class);
        TEMPERATURE = alleles.intChromosome(id("tomato_temperature"));
        MOISTURE = alleles.valueChromosome(id("tomato_moisture"), SoilMoisture.class);
        YIELD = alleles.intChromosome(id("tomato_yield"));

        // Temperature alleles exist only for 20, 25, 30 and 35, with 25 dominant, so
        // temperature(22) returns null.
        for (int value : new int[] {20, 25, 30, 35})
        {
            TEMPERATURE_ALLELES.put(value, alleles.intAllele(value, value == 25));
        }

        // One allele per SoilMoisture constant, with only NORMAL dominant; the id builder appends
        // _dominant when the dominant flag is set.
        for (SoilMoisture moisture : SoilMoisture.values())
        {
            MOISTURE_ALLELES.put(moisture, alleles.valueAllele(
                moisture,
                moisture == SoilMoisture.NORMAL,
                (value, dominant) -> id("tomato_moisture_" + value.m_7912_() + (dominant ? "_dominant" : ""))
            ));
        }

        // Yield 3 is the only dominant yield allele.
        for (int value = 2; value <= 5; value++)
        {
            YIELD_ALLELES.put(value, alleles.intAllele(value, value == 3));
        }

        // Each call links a parent taxon to its child, forming the chain magnoliopsida, solanales,
        // solanaceae, solanum.
        genetics.defineTaxon("magnoliopsida", "solanales");
        genetics.defineTaxon("solanales", "solanaceae");
        genetics.defineTaxon("solanaceae", "solanum");

        // The karyotype defaults read from the allele maps, so the loops above must already have
        // filled them or the defaults would be null.
        genetics.registerSpeciesType(TYPE_ID, TomatoSpeciesType::new)
            .setKaryotype(karyotype ->
            {
                karyotype.setSpecies(SPECIES, YELLOW_PEAR);
                karyotype.set((IChromosome) TEMPERATURE, temperature(25))
                    .addAlleles(List.copyOf(TEMPERATURE_ALLELES.values()));
                karyotype.set(MOISTURE, moisture(SoilMoisture.NORMAL))
                    .addAlleles(List.copyOf(MOISTURE_ALLELES.values()));
                karyotype.set((IChromosome) YIELD, yieldAllele(3))
                    .addAlleles(List.copyOf(YIELD_ALLELES.values()));
                VegetableGenetics.addToKaryotype(karyotype);
            })
            .addStages(new ILifeStage[] {TomatoLifeStage.SEED, TomatoLifeStage.FRUIT, TomatoLifeStage.POLLEN})
            .setDefaultStage(TomatoLifeStage.SEED);
    }

    /**
     * Valid only after register has added TYPE_ID; the result is cast to TomatoSpeciesType.
     */
    public static TomatoSpeciesType type()
    {
        return (TomatoSpeciesType) IForestryApi.INSTANCE.getGeneticManager()
            .getSpeciesType(TYPE_ID)
            .cast();
    }

    public static IIntegerAllele temperature(int value)
    {
        return TEMPERATURE_ALLELES.get(value);
    }

    public static IValueAllele<SoilMoisture> moisture(SoilMoisture value)
    {
        return MOISTURE_ALLELES.get(value);
    }

    public static IIntegerAllele yieldAllele(int value)
    {
        return YIELD_ALLELES.get(value);
    }

    private static ResourceLocation id(String path)
    {
        return new ResourceLocation("forestryadditions", path);
    }
}
