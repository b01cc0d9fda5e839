/*
 * Defines the five advanced magic bee species and registers them with Forestry. Each constant
 * carries the name used in its ids, a Latin name and three colors. register first registers one
 * bee effect per species, then each species with its comb product and advanced mutation, and
 * genome fills the alleles. Declaration order matters, because ordinal drives flags, complexity,
 * comb chance and several alleles, with traits rising from SPARK to VOID.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.core.ToleranceType;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.api.genetics.alleles.ForestryAlleles;
import forestry.api.genetics.alleles.IValueAllele;
import forestry.api.plugin.IApicultureRegistration;
import forestry.api.plugin.IGeneticRegistration;
import forestry.api.plugin.IGenomeBuilder;
import forestry.apiculture.genetics.effects.PotionBeeEffect;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;

public enum MagicBeeSpecies {
    SPARK("spark", "scintilla", 0x46B7D8, 0xE4F5FF, 0x2781A8),
    AMBER("amber", "succinea", 0xD68A16, 0xFFE08A, 0x865018),
    THAUM("thaum", "thaumaturga", 0x7452A4, 0xE4B9FF, 0x3F285F),
    ETHEREAL("ethereal", "aetheria", 0x56B5A2, 0xCEFFF0, 0x266A74),
    VOID("void", "vacua", 0x332241, 0xD76CF2, 0x130D20);

    public static final String GENUS = "thaumapis";
    public final String name;
    public final String latin;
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
     * Example: SPARK gives forestryadditions:bee_magic_spark; MagicBeeMutations uses these ids as
     * mutation parents.
     */
    public ResourceLocation id() {
        return id("bee_magic_" + name);
    }

    /**
     * VOID's effect id has no magic prefix: it is bee_effect_purification, matching the
     * PurificationBeeEffect registered for it.
     */
    public ResourceLocation effectId() {
        return this == VOID ? id("bee_effect_purification") : id("bee_effect_magic_" + name);
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("forestryadditions", path);
    }

    /**
     * Places GENUS under the apidae taxon; registerSpecies below files every species under GENUS.
     */
    public static void registerTaxonomy(IGeneticRegistration genetics) {
        genetics.defineTaxon("apidae", GENUS);
    }

    public static void register(IApicultureRegistration apiculture) {
        // Effects are registered under effectId before any species, and genome later looks up the
        // effect allele by that same id. ETHEREAL passes false as the first argument where the
        // other potion effects pass true, and uses 400 instead of 300.
        apiculture.registerBeeEffect(SPARK.effectId(),
            new PotionBeeEffect(true, MobEffects.f_19598_, 300));
        apiculture.registerBeeEffect(AMBER.effectId(),
            new PotionBeeEffect(true, MobEffects.f_19606_, 300));
        apiculture.registerBeeEffect(THAUM.effectId(),
            new PotionBeeEffect(true, MobEffects.f_19621_, 300));
        apiculture.registerBeeEffect(ETHEREAL.effectId(),
            new PotionBeeEffect(false, ThaumcraftAccess.warpWard(), 400));
        apiculture.registerBeeEffect(VOID.effectId(), new PurificationBeeEffect());
        // Ordinal example: ETHEREAL is 3, so the fourth registerSpecies argument is false, glint
        // is on, complexity is 6 and comb chance is 0.25 + 3 * 0.025 = 0.325. SPARK at 0 gets
        // true, no glint, complexity 3 and a comb chance of 0.25.
        for (MagicBeeSpecies bee : values()) {
            apiculture.registerSpecies(bee.id(), GENUS, bee.latin, bee.ordinal() < 3, TextColor.m_131266_(bee.outlineColor))
                .setAuthority("Forestry Additions")
                .setBody(TextColor.m_131266_(bee.bodyColor))
                .setStripes(TextColor.m_131266_(bee.stripeColor))
                .setTemperature(TemperatureType.NORMAL)
                .setHumidity(HumidityType.NORMAL)
                .setGlint(bee.ordinal() >= 3)
                .setComplexity(bee.ordinal() + 3)
                .setGenome(bee::genome)
                .addProduct(new ItemStack(FAThaumcraftCompat.MAGIC_COMBS.get(bee).get()), 0.25F + bee.ordinal() * 0.025F)
                .addMutations(mutations -> MagicBeeMutations.advanced(bee, mutations));
        }
    }

    /**
     * Sets every chromosome from the constant, mostly through exhaustive switches that raise each
     * trait one step per tier. AMBER and THAUM share fertility and tolerance, and ETHEREAL and
     * VOID share the largest territory.
     */
    private void genome(IGenomeBuilder genome) {
        genome.set(BeeChromosomes.SPEED, switch (this) {
            case SPARK -> ForestryAlleles.SPEED_SLOWER;
            case AMBER -> ForestryAlleles.SPEED_SLOW;
            case THAUM -> ForestryAlleles.SPEED_NORMAL;
            case ETHEREAL -> ForestryAlleles.SPEED_FASTER;
            case VOID -> ForestryAlleles.SPEED_FASTEST;
        });
        genome.set(BeeChromosomes.LIFESPAN, switch (this) {
            case SPARK -> ForestryAlleles.LIFESPAN_SHORT;
            case AMBER -> ForestryAlleles.LIFESPAN_NORMAL;
            case THAUM -> ForestryAlleles.LIFESPAN_ELONGATED;
            case ETHEREAL -> ForestryAlleles.LIFESPAN_LONGER;
            case VOID -> ForestryAlleles.LIFESPAN_LONGEST;
        });
        genome.set(BeeChromosomes.FERTILITY, switch (this) {
            case SPARK -> ForestryAlleles.FERTILITY_1;
            case AMBER, THAUM -> ForestryAlleles.FERTILITY_2;
            case ETHEREAL -> ForestryAlleles.FERTILITY_3;
            case VOID -> ForestryAlleles.FERTILITY_4;
        });
        IValueAllele<ToleranceType> tolerance = switch (this) {
            case SPARK -> ForestryAlleles.TOLERANCE_NONE;
            case AMBER, THAUM -> ForestryAlleles.TOLERANCE_BOTH_1;
            case ETHEREAL -> ForestryAlleles.TOLERANCE_BOTH_2;
            case VOID -> ForestryAlleles.TOLERANCE_BOTH_3;
        };
        genome.set(BeeChromosomes.TEMPERATURE_TOLERANCE, tolerance);
        // Humidity tolerance follows temperature tolerance except for VOID, which gets BOTH_2
        // humidity against BOTH_3 temperature.
        genome.set(BeeChromosomes.HUMIDITY_TOLERANCE, this == VOID ? ForestryAlleles.TOLERANCE_BOTH_2 : tolerance);
        // THAUM, ETHEREAL and VOID (ordinal 2 and up) are metaturnal and cave dwelling; every
        // species from AMBER up tolerates rain.
        genome.set(BeeChromosomes.ACTIVITY,
            ordinal() >= 2 ? ForestryAlleles.ACTIVITY_METATURNAL : ForestryAlleles.ACTIVITY_DIURNAL);
        genome.set(BeeChromosomes.CAVE_DWELLING, ordinal() >= 2);
        genome.set(BeeChromosomes.TOLERATES_RAIN, ordinal() >= 1);
        genome.set(BeeChromosomes.FLOWER_TYPE, ForestryAlleles.FLOWER_TYPE_VANILLA);
        // The allele is resolved from effectId, so it depends on the effect that register files
        // under that id.
        genome.set(BeeChromosomes.EFFECT,
            ForestryAlleles.REGISTRY.registryAllele(effectId(), BeeChromosomes.EFFECT));
        genome.set(BeeChromosomes.POLLINATION, switch (this) {
            case SPARK -> ForestryAlleles.POLLINATION_SLOWEST;
            case AMBER -> ForestryAlleles.POLLINATION_SLOWER;
            case THAUM -> ForestryAlleles.POLLINATION_AVERAGE;
            case ETHEREAL -> ForestryAlleles.POLLINATION_FASTER;
            case VOID -> ForestryAlleles.POLLINATION_FASTEST;
        });
        genome.set(BeeChromosomes.TERRITORY, switch (this) {
            case SPARK -> ForestryAlleles.TERRITORY_AVERAGE;
            case AMBER -> ForestryAlleles.TERRITORY_LARGE;
            case THAUM -> ForestryAlleles.TERRITORY_LARGER;
            case ETHEREAL, VOID -> ForestryAlleles.TERRITORY_LARGEST;
        });
    }
}
