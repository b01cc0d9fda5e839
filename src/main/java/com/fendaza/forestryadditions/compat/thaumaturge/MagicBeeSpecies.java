/*
 * Defines five magic bee species of one genus, each with a name, a latin name and three display
 * colours, and registers them with Forestry. registerTaxonomy builds the taxon chain that ends in
 * GENUS, which register then names as the genus of every species. register first binds one bee
 * effect to each species' effectId. It then registers each species with a genome built by
 * genome(), whose EFFECT chromosome points back at that same id. Many traits are derived from the
 * constant's ordinal, so later constants get stronger bees.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import com.leclowndu93150.thaumaturge.registry.TTMobEffects;

import forestry.api.apiculture.ForestryActivityTypes;
import forestry.api.apiculture.ForestryFlowerTypes;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.core.ToleranceType;
import forestry.api.core.genetics.alleles.Allele;
import forestry.api.core.genetics.alleles.BeeChromosomes;
import forestry.api.core.genetics.alleles.ForestryAlleles;
import forestry.api.plugin.IApicultureRegistration;
import forestry.api.plugin.IGeneticRegistration;
import forestry.api.plugin.IGenomeBuilder;
import forestry.apiculture.bees.genetics.effects.PotionBeeEffect;
import forestry.apiimpl.plugin.GeneticRegistration;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;

public enum MagicBeeSpecies {

    /**
     * Declaration order matters: ordinal decides the fourth registerSpecies argument, glint,
     * complexity, comb chance, activity, cave dwelling and rain tolerance, so inserting or
     * reordering constants changes existing species.
     */
    SPARK("spark", "scintilla", 0x46B7D8, 0xE4F5FF, 0x2781A8),
    AMBER("amber", "succinea", 0xD68A16, 0xFFE08A, 0x865018),
    THAUM("thaum", "thaumaturga", 0x7452A4, 0xE4B9FF, 0x3F285F),
    ETHEREAL("ethereal", "aetheria", 0x56B5A2, 0xCEFFF0, 0x266A74),
    VOID("void", "vacua", 0x332241, 0xD76CF2, 0x130D20);

    /**
     * Leaf taxon created under apidae in registerTaxonomy and passed as the genus of every species
     * in register.
     */
    public static final String GENUS = "thaumapis";
    public final String name;
    public final String latin;
    /**
     * Colours are 0xRRGGBB ints turned into TextColor at registration; outlineColor also fills the
     * colour argument of registerSpecies itself.
     */
    public final int bodyColor;
    public final int stripeColor;
    public final int outlineColor;

    MagicBeeSpecies(String name, String latin, int bodyColor, int stripeColor, int outlineColor) {
        this.name = name;
        this.latin = latin;
        this.bodyColor = bodyColor;
        this.stripeColor = stripeColor;
        this.outlineColor = outlineColor;
    }

    /**
     * For example, SPARK gives forestryadditions:bee_magic_spark.
     */
    public ResourceLocation id() {
        return id("bee_magic_" + this.name);
    }

    /**
     * VOID alone maps to bee_effect_purification instead of bee_effect_magic_void. register binds
     * this id to PurificationBeeEffect and genome stores the same id, so both sides always read it
     * from here.
     */
    public ResourceLocation effectId() {
        return this == VOID ? id("bee_effect_purification") : id("bee_effect_magic_" + this.name);
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("forestryadditions", path);
    }

    /**
     * The taxonomy is built on the concrete GeneticRegistration, so any other IGeneticRegistration
     * fails at once with IllegalStateException instead of registering a partial tree.
     */
    public static void registerTaxonomy(IGeneticRegistration genetics) {
        if (!(genetics instanceof GeneticRegistration registration)) {
            throw new IllegalStateException("Magical bees require Forestry's standard genetic registration");
        }

        // Each defineSubTaxon lambda nests the next rank inside the previous one, and GENUS is the
        // innermost leaf under apidae.
        registration
                .defineDomain("eukaryota")
                .defineSubTaxon("animalia", kingdom -> kingdom
                        .defineSubTaxon("arthropoda", phylum -> phylum
                                .defineSubTaxon("insecta", insects -> insects
                                        .defineSubTaxon("hymnoptera", order -> order
                                                .defineSubTaxon("apidae", family -> family
                                                        .defineSubTaxon(GENUS))))));
    }

    public static void register(IApicultureRegistration apiculture) {
        // Effects are registered before the species loop so that each genome's EFFECT id already
        // has a registered effect behind it. The first three potion effects share one flag value
        // and 300. ETHEREAL uses the other flag value and 400.
        apiculture.registerBeeEffect(
                SPARK.effectId(),
                new PotionBeeEffect(true, MobEffects.DIG_SPEED, 300)
        );
        apiculture.registerBeeEffect(
                AMBER.effectId(),
                new PotionBeeEffect(true, MobEffects.DAMAGE_RESISTANCE, 300)
        );
        apiculture.registerBeeEffect(
                THAUM.effectId(),
                new PotionBeeEffect(true, MobEffects.LUCK, 300)
        );
        apiculture.registerBeeEffect(
                ETHEREAL.effectId(),
                new PotionBeeEffect(false, TTMobEffects.WARP_WARD, 400)
        );
        // VOID gets the custom purification effect rather than a potion effect.
        apiculture.registerBeeEffect(VOID.effectId(), new PurificationBeeEffect());

        for (MagicBeeSpecies bee : values()) {
            apiculture.registerSpecies(
                            bee.id(),
                            GENUS,
                            bee.latin,
                            bee.ordinal() < 3,
                            TextColor.fromRgb(bee.outlineColor)
                    )
                    .setAuthority("Forestry Additions")
                    .setBody(TextColor.fromRgb(bee.bodyColor))
                    .setStripes(TextColor.fromRgb(bee.stripeColor))
                    .setTemperature(TemperatureType.NORMAL)
                    .setHumidity(HumidityType.NORMAL)
                    .setGlint(bee.ordinal() >= 3)
                    .setComplexity(bee.ordinal() + 3)
                    .setGenome(bee::genome)
                    .addProduct(new ItemStack(FAThaumaturgeCompat.MAGIC_COMBS.get(bee).get()),
                            0.25f + bee.ordinal() * 0.025f);
        }
    }

    private void genome(IGenomeBuilder genome) {
        // Each switch here has no default and covers every constant, so a new constant will not
        // compile until each trait is given a value.
        genome.set(
                BeeChromosomes.SPEED,
                switch (this) {
                    case SPARK -> ForestryAlleles.SPEED_SLOWER;
                    case AMBER -> ForestryAlleles.SPEED_SLOW;
                    case THAUM -> ForestryAlleles.SPEED_NORMAL;
                    case ETHEREAL -> ForestryAlleles.SPEED_FASTER;
                    case VOID -> ForestryAlleles.SPEED_FASTEST;
                }
        );
        genome.set(
                BeeChromosomes.LIFESPAN,
                switch (this) {
                    case SPARK -> ForestryAlleles.LIFESPAN_SHORT;
                    case AMBER -> ForestryAlleles.LIFESPAN_NORMAL;
                    case THAUM -> ForestryAlleles.LIFESPAN_ELONGATED;
                    case ETHEREAL -> ForestryAlleles.LIFESPAN_LONGER;
                    case VOID -> ForestryAlleles.LIFESPAN_LONGEST;
                }
        );
        genome.set(
                BeeChromosomes.FERTILITY,
                switch (this) {
                    case SPARK -> ForestryAlleles.FERTILITY_1;
                    case AMBER, THAUM -> ForestryAlleles.FERTILITY_2;
                    case ETHEREAL -> ForestryAlleles.FERTILITY_3;
                    case VOID -> ForestryAlleles.FERTILITY_4;
                }
        );
        // One tolerance allele is chosen once and set on both temperature and humidity, so the two
        // tolerances stay equal.
        Allele<ToleranceType> tolerance = switch (this) {
            case SPARK -> ForestryAlleles.TOLERANCE_NONE;
            case AMBER, THAUM -> ForestryAlleles.TOLERANCE_BOTH_1;
            case ETHEREAL -> ForestryAlleles.TOLERANCE_BOTH_2;
            case VOID -> ForestryAlleles.TOLERANCE_BOTH_3;
        };
        genome.set(BeeChromosomes.TEMPERATURE_TOLERANCE, tolerance);
        genome.set(BeeChromosomes.HUMIDITY_TOLERANCE, tolerance);
        // Ordinal 2 and up (THAUM, ETHEREAL, VOID) is metaturnal and cave dwelling. Ordinal 1 and
        // up tolerates rain, which excludes only SPARK.
        genome.set(
                BeeChromosomes.ACTIVITY,
                ordinal() >= 2 ? ForestryActivityTypes.METATURNAL : ForestryActivityTypes.DIURNAL
        );
        genome.set(BeeChromosomes.CAVE_DWELLING, ordinal() >= 2);
        genome.set(BeeChromosomes.TOLERATES_RAIN, ordinal() >= 1);
        genome.set(BeeChromosomes.FLOWER_TYPE, ForestryFlowerTypes.VANILLA);
        // Must be the same id that register bound to an effect.
        genome.set(BeeChromosomes.EFFECT, effectId());
        genome.set(
                BeeChromosomes.POLLINATION,
                switch (this) {
                    case SPARK -> ForestryAlleles.POLLINATION_SLOWEST;
                    case AMBER -> ForestryAlleles.POLLINATION_SLOWER;
                    case THAUM -> ForestryAlleles.POLLINATION_AVERAGE;
                    case ETHEREAL -> ForestryAlleles.POLLINATION_FASTER;
                    case VOID -> ForestryAlleles.POLLINATION_FASTEST;
                }
        );
        genome.set(
                BeeChromosomes.TERRITORY,
                switch (this) {
                    case SPARK -> ForestryAlleles.TERRITORY_AVERAGE;
                    case AMBER -> ForestryAlleles.TERRITORY_LARGE;
                    case THAUM -> ForestryAlleles.TERRITORY_LARGER;
                    // ETHEREAL and VOID share the largest territory.
                    case ETHEREAL, VOID -> ForestryAlleles.TERRITORY_LARGEST;
                }
        );
    }
}
