/*
 * Defines flower genetics: species ids, the chromosomes for species, colours, fertility and
 * resilience with their alleles, and the flower species type with its taxonomy, default karyotype
 * and life stages. register fills the static chromosome fields and allele maps. It must run before
 * color, fertility, resilience or anything else reads them; until then the fields are null and the
 * lookups return null.
 */
package com.fendaza.forestryadditions.horticulture;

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

public final class FlowerGenetics {
    public static final ResourceLocation TYPE_ID = id("flower");
    /**
     * All ids share the forestryadditions namespace and a flower_ path prefix, which
     * FlowerBeeBonuses strips before ranking.
     */
    public static final ResourceLocation CHAMOMILE = id("flower_chamomile"), DANDELION = id("flower_dandelion"), POPPY = id("flower_poppy"), VIOLET = id("flower_violet"), BLUE_ORCHID = id("flower_blue_orchid"), LAVENDER = id("flower_lavender"), PANSY = id("flower_pansy"), IRIS = id("flower_iris"), AURORA = id("flower_aurora"), NOCTURNE = id("flower_nocturne");

    public static IRegistryChromosome<FlowerSpecies> SPECIES;
    public static IValueChromosome<FlowerColor> PRIMARY_COLOR, SECONDARY_COLOR;
    public static IIntegerChromosome FERTILITY, RESILIENCE;

    private static final Map<FlowerColor, IValueAllele<FlowerColor>> COLORS = new EnumMap<>(FlowerColor.class);
    private static final Map<Integer, IIntegerAllele> FERTILITY_ALLELES = new HashMap<>();
    private static final Map<Integer, IIntegerAllele> RESILIENCE_ALLELES = new HashMap<>();

    private FlowerGenetics() {}

    public static void register(IGeneticRegistration registration) {
        IAlleleManager alleles = IForestryApi.INSTANCE.getAlleleManager();
        SPECIES = alleles.registryChromosome(id("flower_species"), FlowerSpecies.class);
        PRIMARY_COLOR = alleles.valueChromosome(id("flower_primary_color"), FlowerColor.class);
        SECONDARY_COLOR = alleles.valueChromosome(id("flower_secondary_color"), FlowerColor.class);
        FERTILITY = alleles.intChromosome(id("flower_fertility"));
        RESILIENCE = alleles.intChromosome(id("flower_resilience"));
        // There is one allele per colour, and only RED and WHITE are dominant; a dominant allele's
        // id gains a suffix, as in flower_color_red_dominant versus flower_color_blue.
        for (FlowerColor color : FlowerColor.values()) COLORS.put(color, alleles.valueAllele(color, color == FlowerColor.RED || color == FlowerColor.WHITE, (value, dominant) -> id("flower_color_" + value.m_7912_() + (dominant ? "_dominant" : ""))));
        // Fertility alleles cover 1 to 4 with 2 dominant, and resilience alleles cover 1 to 5 with
        // 3 dominant; fertility(0) or resilience(6) returns null.
        for (int value = 1; value <= 4; value++) FERTILITY_ALLELES.put(value, alleles.intAllele(value, value == 2));
        for (int value = 1; value <= 5; value++) RESILIENCE_ALLELES.put(value, alleles.intAllele(value, value == 3));
        // Each call links a parent taxon to a child, giving the chain magnoliopsida,
        // horticulturales, cultifloraceae, cultiflora.
        registration.defineTaxon("magnoliopsida", "horticulturales");
        registration.defineTaxon("horticulturales", "cultifloraceae");
        registration.defineTaxon("cultifloraceae", "cultiflora");
        registration.registerSpeciesType(TYPE_ID, FlowerSpeciesType::new).setKaryotype(builder -> {
            // The default genome is chamomile with a white primary and a yellow secondary colour,
            // fertility 2 and resilience 3; addAlleles adds every registered allele for each
            // chromosome.
            builder.setSpecies(SPECIES, CHAMOMILE);
            builder.set(PRIMARY_COLOR, color(FlowerColor.WHITE)).addAlleles(List.copyOf(COLORS.values()));
            builder.set(SECONDARY_COLOR, color(FlowerColor.YELLOW)).addAlleles(List.copyOf(COLORS.values()));
            builder.set(FERTILITY, fertility(2)).addAlleles(List.copyOf(FERTILITY_ALLELES.values()));
            builder.set(RESILIENCE, resilience(3)).addAlleles(List.copyOf(RESILIENCE_ALLELES.values()));
        }).addStages(FlowerLifeStage.SPECIMEN, FlowerLifeStage.POLLEN).setDefaultStage(FlowerLifeStage.SPECIMEN);
    }

    /**
     * Looks up the species type registered under TYPE_ID and casts it, relying on the registration
     * done in register.
     */
    public static FlowerSpeciesType type() { return (FlowerSpeciesType) IForestryApi.INSTANCE.getGeneticManager().getSpeciesType(TYPE_ID).cast(); }
    public static IValueAllele<FlowerColor> color(FlowerColor color) { return COLORS.get(color); }
    public static IIntegerAllele fertility(int value) { return FERTILITY_ALLELES.get(value); }
    public static IIntegerAllele resilience(int value) { return RESILIENCE_ALLELES.get(value); }
    private static ResourceLocation id(String path) { return new ResourceLocation("forestryadditions", path); }
}
