/*
 * Declares the ten basic magic bee species as enum constants, and register turns each one into a
 * Forestry species with its colours, genome and two products. Each constant carries an id suffix,
 * a Latin-style species name, body and stripe colours, an item id for its special product and that
 * product's chance. register also installs the two gentle effects that effectId hands to the NITOR
 * and TAINTED genomes. isAssociated lets other code test whether a species id belongs to this set
 * or to MagicBeeSpecies.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import forestry.api.apiculture.ForestryActivityTypes;
import forestry.api.apiculture.ForestryBeeEffects;
import forestry.api.apiculture.ForestryFlowerTypes;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.core.genetics.alleles.BeeChromosomes;
import forestry.api.core.genetics.alleles.ForestryAlleles;
import forestry.api.plugin.IApicultureRegistration;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public enum BasicMagicBeeSpecies {
    DEW("dew", "roscida", 0x63B7B3, 0xDDF5DF, "forestry:honey_drop", 0.05F),
    MOSS("moss", "muscosa", 0x587745, 0xC7D28D, "minecraft:moss_carpet", 0.025F),
    WAXWOOD("waxwood", "cerifera", 0xAB803E, 0xEDD59B, "forestry:beeswax", 0.03F),
    RESIN("resin", "resinosa", 0xC78A2C, 0xFFCD6D, "thaumaturge:amber", 0.05F),
    CINNABAR("cinnabar", "cinnabarina", 0x923E36, 0xDF9272, "thaumaturge:raw_cinnabar", 0.05F),
    BRASS("brass", "aeraria", 0x94723A, 0xEDD274, "thaumaturge:nugget_brass", 0.02F),
    QUARTZ("quartz", "crystallina", 0xC3C9CF, 0xF0E8DF, "minecraft:quartz", 0.025F),
    SILVERBLOOM("silverbloom", "argentiflora", 0x7B9A9D, 0xCEEBEF, "thaumaturge:shimmerleaf", 0.02F),
    NITOR("nitor", "lucifera", 0xD59431, 0xF5EAB4, "thaumaturge:nitor_yellow", 0.005F),
    TAINTED("tainted", "infecta", 0x594366, 0xA778AD, "minecraft:purple_dye", 0.015F);

    public final String name;
    public final String latin;
    /**
     * body and stripes are packed RGB ints passed to TextColor.fromRgb; body is also given as the
     * colour argument of registerSpecies.
     */
    public final int body;
    public final int stripes;
    /**
     * Item id string, parsed with ResourceLocation.parse during register and added as a product at
     * the chance below; for example, NITOR adds its item at 0.005 beside the shared honey comb at
     * 0.25.
     */
    public final String resource;
    public final float chance;

    BasicMagicBeeSpecies(String name, String latin, int body, int stripes, String resource, float chance) {
        this.name = name;
        this.latin = latin;
        this.body = body;
        this.stripes = stripes;
        this.resource = resource;
        this.chance = chance;
    }

    public ResourceLocation id() {
        // Every species id uses the forestryadditions namespace and a bee_magic_ prefix, so DEW
        // becomes forestryadditions:bee_magic_dew; isAssociated and the creative tab both find
        // species by this id.
        return ResourceLocation.fromNamespaceAndPath("forestryadditions", "bee_magic_" + name);
    }

    public ResourceLocation effectId() {
        // Only NITOR (experience) and TAINTED (pollution) get an active effect; every other
        // constant gets Forestry's no-op effect id.
        return this == NITOR ? GentleMagicBeeEffect.EXPERIENCE : this == TAINTED ? GentleMagicBeeEffect.POLLUTION : ForestryBeeEffects.NONE;
    }

    /**
     * Linear scan over every id built by this enum and then by MagicBeeSpecies; an id in neither
     * set, including null, returns false.
     */
    public static boolean isAssociated(ResourceLocation species) {
        for (var bee : values()) {
            if (bee.id().equals(species)) {
                return true;
            }
        }
        for (var bee : MagicBeeSpecies.values()) {
            if (bee.id().equals(species)) {
                return true;
            }
        }
        return false;
    }

    public static void register(IApicultureRegistration registration) {
        // Both effects are registered under the ids that effectId returns, so the EFFECT allele
        // set in each genome below names an effect registered in this same call; the boolean
        // selects pollution mode.
        registration.registerBeeEffect(GentleMagicBeeEffect.EXPERIENCE, new GentleMagicBeeEffect(false));
        registration.registerBeeEffect(GentleMagicBeeEffect.POLLUTION, new GentleMagicBeeEffect(true));

        for (var bee : values()) {
            // Complexity is 2 + ordinal / 4 with integer division, so DEW to RESIN get 2, CINNABAR
            // to SILVERBLOOM get 3, and NITOR and TAINTED get 4; reordering the constants changes
            // these values. Each species yields honey comb at 0.25 plus its own resource at its
            // chance.
            registration.registerSpecies(bee.id(), "thaumapis", bee.latin, true, TextColor.fromRgb(bee.body))
                    .setAuthority("Forestry Additions")
                    .setBody(TextColor.fromRgb(bee.body))
                    .setStripes(TextColor.fromRgb(bee.stripes))
                    .setTemperature(TemperatureType.NORMAL)
                    .setHumidity(HumidityType.NORMAL)
                    .setComplexity(2 + bee.ordinal() / 4)
                    .setGenome(genome -> {
                        // Only BRASS and NITOR get the slow speed allele; the rest get the slower
                        // one.
                        genome.set(BeeChromosomes.SPEED, bee == BRASS || bee == NITOR ? ForestryAlleles.SPEED_SLOW : ForestryAlleles.SPEED_SLOWER);
                        genome.set(BeeChromosomes.LIFESPAN, ForestryAlleles.LIFESPAN_NORMAL);
                        genome.set(BeeChromosomes.FERTILITY, ForestryAlleles.FERTILITY_2);
                        genome.set(BeeChromosomes.TEMPERATURE_TOLERANCE, ForestryAlleles.TOLERANCE_BOTH_1);
                        genome.set(BeeChromosomes.HUMIDITY_TOLERANCE, ForestryAlleles.TOLERANCE_BOTH_1);
                        genome.set(BeeChromosomes.ACTIVITY, ForestryActivityTypes.DIURNAL);
                        genome.set(BeeChromosomes.CAVE_DWELLING, false);
                        // Rain tolerance is given only to DEW and MOSS.
                        genome.set(BeeChromosomes.TOLERATES_RAIN, bee == DEW || bee == MOSS);
                        genome.set(BeeChromosomes.FLOWER_TYPE, ForestryFlowerTypes.VANILLA);
                        genome.set(BeeChromosomes.EFFECT, bee.effectId());
                        genome.set(BeeChromosomes.POLLINATION, ForestryAlleles.POLLINATION_SLOWER);
                        genome.set(BeeChromosomes.TERRITORY, ForestryAlleles.TERRITORY_AVERAGE);
                    })
                    .addProduct(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("forestry:honey_comb"))), 0.25F)
                    .addProduct(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(bee.resource))), bee.chance);
        }
    }
}
