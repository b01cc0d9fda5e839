/*
 * Creates the vegetable chromosomes through Forestry's allele manager, registers a fixed set of
 * alleles for each and keeps them in maps keyed by value, then attaches them to a karyotype with
 * one default allele per chromosome. register must run first. Until it does, every chromosome
 * field is null and every map is empty, so addToKaryotype and the lookup methods would hand out
 * nulls. Each default picked in the karyotype methods equals the value marked dominant in
 * register.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.horticulture.SoilPh;

import forestry.api.IForestryApi;
import forestry.api.genetics.alleles.IAlleleManager;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.genetics.alleles.IIntegerAllele;
import forestry.api.genetics.alleles.IIntegerChromosome;
import forestry.api.genetics.alleles.IValueAllele;
import forestry.api.genetics.alleles.IValueChromosome;
import forestry.api.plugin.IGeneticRegistration;
import forestry.api.plugin.IKaryotypeBuilder;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class VegetableGenetics {
    public static IIntegerChromosome GROWTH_SPEED;
    public static IIntegerChromosome TOLERANCE;
    public static IIntegerChromosome WATER_USE;
    public static IIntegerChromosome FERTILITY;
    public static IIntegerChromosome DROUGHT_RESISTANCE;
    public static IIntegerChromosome SEEDLESS;
    public static IValueChromosome<SoilPh> PH;
    public static IIntegerChromosome SELF_POLLINATING;

    /**
     * These maps are filled only by register and keyed by the allele's value. A key that was not
     * registered, such as 90 for growth speed, makes the matching lookup method return null.
     */
    private static final Map<Integer, IIntegerAllele> GROWTH_SPEED_ALLELES = new HashMap<>();
    private static final Map<Integer, IIntegerAllele> TOLERANCE_ALLELES = new HashMap<>();
    private static final Map<Integer, IIntegerAllele> WATER_USE_ALLELES = new HashMap<>();
    private static final Map<Integer, IIntegerAllele> FERTILITY_ALLELES = new HashMap<>();
    private static final Map<Integer, IIntegerAllele> DROUGHT_RESISTANCE_ALLELES = new HashMap<>();
    private static final Map<Integer, IIntegerAllele> SEEDLESS_ALLELES = new HashMap<>();
    /**
     * Because this is an EnumMap, the pH alleles come out in SoilPh declaration order when copied
     * into the karyotype. The HashMap-backed lists follow hash order, not the array order given in
     * register.
     */
    private static final Map<SoilPh, IValueAllele<SoilPh>> PH_ALLELES = new EnumMap<>(SoilPh.class);
    private static final Map<Integer, IIntegerAllele> SELF_POLLINATING_ALLELES = new HashMap<>();

    private VegetableGenetics() {
    }

    public static void register(IGeneticRegistration genetics) {
        IAlleleManager alleles = IForestryApi.INSTANCE.getAlleleManager();
        GROWTH_SPEED = alleles.intChromosome(id("vegetable_growth_speed"));
        TOLERANCE = alleles.intChromosome(id("vegetable_tolerance"));
        WATER_USE = alleles.intChromosome(id("vegetable_water_use"));
        FERTILITY = alleles.intChromosome(id("vegetable_fertility"));
        DROUGHT_RESISTANCE = alleles.intChromosome(id("vegetable_drought_resistance"));
        SEEDLESS = alleles.intChromosome(id("vegetable_seedless"));
        PH = alleles.valueChromosome(id("plant_ph"), SoilPh.class);
        SELF_POLLINATING = alleles.intChromosome(id("plant_self_pollinating"));

        // Each call registers one integer allele per listed value and marks as dominant only the
        // value equal to the last argument. For growth speed, 100 is dominant and 75 and 125 are
        // recessive; for fertility, 1 is dominant over 2 and 3.
        add(alleles, GROWTH_SPEED_ALLELES, new int[] { 75, 100, 125 }, 100);
        add(alleles, TOLERANCE_ALLELES, new int[] { 3, 5, 8 }, 5);
        add(alleles, WATER_USE_ALLELES, new int[] { 75, 100, 125 }, 100);
        add(alleles, FERTILITY_ALLELES, new int[] { 1, 2, 3 }, 1);
        // These three chromosomes store a boolean as 0 or 1, with 0 (false) dominant. The boolean
        // lookups below turn true into 1 and false into 0.
        add(alleles, DROUGHT_RESISTANCE_ALLELES, new int[] { 0, 1 }, 0);
        add(alleles, SEEDLESS_ALLELES, new int[] { 0, 1 }, 0);
        add(alleles, SELF_POLLINATING_ALLELES, new int[] { 0, 1 }, 0);

        // Registers one allele per SoilPh constant, with only NEUTRAL dominant. Its id is built
        // from the string m_7912_ returns for the constant, and a _dominant suffix is added for
        // NEUTRAL alone.
        for (SoilPh ph : SoilPh.values()) {
            PH_ALLELES.put(ph, alleles.valueAllele(
                    ph,
                    ph == SoilPh.NEUTRAL,
                    (value, dominant) -> id("plant_ph_" + value.m_7912_() + (dominant ? "_dominant" : ""))));
        }
    }

    private static void add(IAlleleManager alleles, Map<Integer, IIntegerAllele> target, int[] values, int dominantValue) {
        for (int value : values) {
            target.put(value, alleles.intAllele(value, value == dominantValue));
        }
    }

    public static void addToKaryotype(IKaryotypeBuilder karyotype) {
        addCommonToKaryotype(karyotype);
        karyotype.set(SEEDLESS, seedless(false)).addAlleles(List.copyOf(SEEDLESS_ALLELES.values()));
    }

    /**
     * For each chromosome this sets the default allele and then allows every registered allele for
     * it. The allowed lists are taken from the maps at call time, so this method must run after
     * register.
     */
    public static void addCommonToKaryotype(IKaryotypeBuilder karyotype) {
        karyotype.set(GROWTH_SPEED, growthSpeed(100)).addAlleles(List.copyOf(GROWTH_SPEED_ALLELES.values()));
        karyotype.set(TOLERANCE, tolerance(5)).addAlleles(List.copyOf(TOLERANCE_ALLELES.values()));
        karyotype.set(WATER_USE, waterUse(100)).addAlleles(List.copyOf(WATER_USE_ALLELES.values()));
        karyotype.set(FERTILITY, fertility(1)).addAlleles(List.copyOf(FERTILITY_ALLELES.values()));
        karyotype.set(DROUGHT_RESISTANCE, droughtResistance(false)).addAlleles(List.copyOf(DROUGHT_RESISTANCE_ALLELES.values()));
        karyotype.set(PH, ph(SoilPh.NEUTRAL)).addAlleles(List.copyOf(PH_ALLELES.values()));
        karyotype.set(SELF_POLLINATING, selfPollinating(false)).addAlleles(List.copyOf(SELF_POLLINATING_ALLELES.values()));
    }

    public static IIntegerAllele growthSpeed(int value) {
        return GROWTH_SPEED_ALLELES.get(value);
    }

    public static IIntegerAllele tolerance(int value) {
        return TOLERANCE_ALLELES.get(value);
    }

    public static IIntegerAllele waterUse(int value) {
        return WATER_USE_ALLELES.get(value);
    }

    public static IIntegerAllele fertility(int value) {
        return FERTILITY_ALLELES.get(value);
    }

    /**
     * droughtResistance, seedless and selfPollinating only ever ask for keys 0 and 1, so they
     * cannot miss once register has run.
     */
    public static IIntegerAllele droughtResistance(boolean value) {
        return DROUGHT_RESISTANCE_ALLELES.get(value ? 1 : 0);
    }

    public static IIntegerAllele seedless(boolean value) {
        return SEEDLESS_ALLELES.get(value ? 1 : 0);
    }

    public static IValueAllele<SoilPh> ph(SoilPh value) {
        return PH_ALLELES.get(value);
    }

    public static IIntegerAllele selfPollinating(boolean value) {
        return SELF_POLLINATING_ALLELES.get(value ? 1 : 0);
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("forestryadditions", path);
    }
}
