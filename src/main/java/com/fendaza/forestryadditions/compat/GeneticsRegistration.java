/*
 * Registers three production bee species and a seven-species bumble bee line with Forestry's
 * apiculture plugin, then adds a drop to two existing Forestry hives. register is the single entry
 * point: it runs the production bees, then the bumble bees, then the hive change, all against the
 * one registration object it receives. Each species starts in registerSpecies, which creates the
 * builder and sets the shared naming and colours. The caller then chains a genome setter,
 * products, specialties and mutation parents onto that builder. Species ids are static
 * ResourceLocation constants, and mutations name this file's own species as parents through them.
 */
package com.fendaza.forestryadditions.compat;

import com.fendaza.forestryadditions.core.FARegistries;

import forestry.api.apiculture.ForestryBeeSpecies;
import forestry.api.genetics.alleles.BeeChromosomes;
import forestry.api.genetics.alleles.ForestryAlleles;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.plugin.IApicultureRegistration;
import forestry.api.plugin.IBeeSpeciesBuilder;
import forestry.api.plugin.IGenomeBuilder;
import forestry.apiculture.features.ApicultureItems;
import forestry.apiculture.items.EnumHoneyComb;
import forestry.apiculture.items.EnumPollenCluster;
import forestry.core.features.CoreItems;

import java.util.Collections;

import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Holds only static members; every species is described by one chained builder call plus one
 * genome-setter method.
 */
public final class GeneticsRegistration {
    /**
     * Each id is built by id() in the forestryadditions namespace and keys one registered species.
     * APPLE and the bumble ids are also reused as mutation parents further down.
     */
    public static final ResourceLocation MAD = id("bee_mad");
    public static final ResourceLocation APPLE = id("bee_apple");
    public static final ResourceLocation CHERRY = id("bee_cherry");
    /**
     * The bumble ids run in breeding order: Meadows and Forest are the entry species, Common and
     * Cultivated come next, and Noble, Majestic and Imperial form the top chain.
     */
    public static final ResourceLocation BUMBLE_MEADOWS = id("bee_bumble_meadows");
    public static final ResourceLocation BUMBLE_FOREST = id("bee_bumble_forest");
    public static final ResourceLocation BUMBLE_COMMON = id("bee_bumble_common");
    public static final ResourceLocation BUMBLE_CULTIVATED = id("bee_bumble_cultivated");
    public static final ResourceLocation BUMBLE_NOBLE = id("bee_bumble_noble");
    public static final ResourceLocation BUMBLE_MAJESTIC = id("bee_bumble_majestic");
    public static final ResourceLocation BUMBLE_IMPERIAL = id("bee_bumble_imperial");

    /**
     * The private constructor keeps the class static-only, so nothing can create an instance.
     */
    private GeneticsRegistration() {
    }

    /**
     * The three steps touch separate data: two sets of new species and the drops of two existing
     * hives. All of them register through the same apiculture object.
     */
    public static void register(IApicultureRegistration apiculture) {
        registerProductionBees(apiculture);
        registerBumbleBees(apiculture);
        addVanillaBumbleHiveDrops(apiculture);
    }

    /**
     * Each production species yields its own comb from FARegistries at 0.30f and has exactly one
     * mutation pairing.
     */
    private static void registerProductionBees(IApicultureRegistration apiculture) {
        // Mad is bred from two Forestry species, Industrious and Abyssal. Its 0.07f mutation
        // chance is the highest in the file; every other pairing uses 0.06f or 0.05f.
        registerSpecies(apiculture, MAD, "industrapis", "insanus",
                0x705A59, 0xD7B94A, 0x3A302F)
                .setGenome(GeneticsRegistration::setMadGenome)
                .addProduct(new ItemStack(FARegistries.MAD_COMB.get()), 0.30f)
                .addMutations(mutations -> mutations.add(
                        ForestryBeeSpecies.INDUSTRIOUS,
                        ForestryBeeSpecies.ABYSSAL,
                        0.07f));

        // Apple is bred from Rural and Diligent at 0.06f.
        registerSpecies(apiculture, APPLE, "rustapis", "pomarius",
                0x990E0E, 0xD54A2B, 0x3A0909)
                .setGenome(GeneticsRegistration::setAppleGenome)
                .addProduct(new ItemStack(FARegistries.APPLE_COMB.get()), 0.30f)
                .addMutations(mutations -> mutations.add(
                        ForestryBeeSpecies.RURAL,
                        ForestryBeeSpecies.DILIGENT,
                        0.06f));

        // Cherry lists APPLE as a parent, so it can only be bred once Apple exists. The pairing is
        // Apple with Forestry's Noble at 0.06f.
        registerSpecies(apiculture, CHERRY, "rustapis", "cerasus",
                0x570C0C, 0xF0A6B6, 0x250505)
                .setGenome(GeneticsRegistration::setCherryGenome)
                .addProduct(new ItemStack(FARegistries.CHERRY_COMB.get()), 0.30f)
                .addMutations(mutations -> mutations.add(
                        APPLE,
                        ForestryBeeSpecies.NOBLE,
                        0.06f));
    }

    /**
     * The three lower bumble species produce the stringy comb with pollen and beeswax specialties.
     * The three upper ones switch to the dripping comb, and their comb chance rises from 0.31f
     * through 0.35f to 0.38f.
     */
    private static void registerBumbleBees(IApicultureRegistration apiculture) {
        // Meadows comes from Vanilla crossed with Meadows at 0.05f. Vanilla gets a hive source in
        // addVanillaBumbleHiveDrops.
        registerSpecies(apiculture, BUMBLE_MEADOWS, "bombus", "pratensis",
                0xF70000, 0x1E1E1E, 0x7A0000)
                .setGenome(GeneticsRegistration::setBumbleMeadowsGenome)
                .addProduct(ApicultureItems.BEE_COMBS.stack(EnumHoneyComb.STRINGY), 0.30f)
                .addSpecialty(ApicultureItems.POLLEN_CLUSTER.stack(EnumPollenCluster.NORMAL), 0.025f)
                .addSpecialty(CoreItems.BEESWAX.stack(), 0.01f)
                .addMutations(mutations -> mutations.add(
                        ForestryBeeSpecies.VANILLA,
                        ForestryBeeSpecies.MEADOWS,
                        0.05f));

        // Forest mirrors Meadows in products, chances and genome. It differs only in its id, Latin
        // name, colours and the second parent, which is Forest instead of Meadows.
        registerSpecies(apiculture, BUMBLE_FOREST, "bombus", "sylvestris",
                0x00EBF7, 0x1E1E1E, 0x006C70)
                .setGenome(GeneticsRegistration::setBumbleForestGenome)
                .addProduct(ApicultureItems.BEE_COMBS.stack(EnumHoneyComb.STRINGY), 0.30f)
                .addSpecialty(ApicultureItems.POLLEN_CLUSTER.stack(EnumPollenCluster.NORMAL), 0.025f)
                .addSpecialty(CoreItems.BEESWAX.stack(), 0.01f)
                .addMutations(mutations -> mutations.add(
                        ForestryBeeSpecies.VANILLA,
                        ForestryBeeSpecies.FOREST,
                        0.05f));

        // Common raises the specialty chances above the entry species, from 0.025f to 0.035f for
        // pollen and from 0.01f to 0.015f for beeswax. It keeps the same 0.30f comb.
        registerSpecies(apiculture, BUMBLE_COMMON, "bombus", "communis",
                0x6E7070, 0xE2C74E, 0x2F3030)
                .setGenome(GeneticsRegistration::setBumbleCommonGenome)
                .addProduct(ApicultureItems.BEE_COMBS.stack(EnumHoneyComb.STRINGY), 0.30f)
                .addSpecialty(ApicultureItems.POLLEN_CLUSTER.stack(EnumPollenCluster.NORMAL), 0.035f)
                .addSpecialty(CoreItems.BEESWAX.stack(), 0.015f)
                .addMutations(mutations -> {
                    // The two entries are separate pairings, so crossing either entry bumble bee
                    // with its matching Forestry species can give Common.
                    mutations.add(BUMBLE_FOREST, ForestryBeeSpecies.FOREST, 0.05f);
                    mutations.add(BUMBLE_MEADOWS, ForestryBeeSpecies.MEADOWS, 0.05f);
                });

        // Cultivated needs Common as one parent, so it only becomes reachable after Common has
        // been bred. Its comb chance of 0.32f is the highest of the stringy group.
        registerSpecies(apiculture, BUMBLE_CULTIVATED, "bombus", "cultivata",
                0x602BE3, 0xE2C74E, 0x2A1366)
                .setGenome(GeneticsRegistration::setBumbleCultivatedGenome)
                .addProduct(ApicultureItems.BEE_COMBS.stack(EnumHoneyComb.STRINGY), 0.32f)
                .addSpecialty(ApicultureItems.POLLEN_CLUSTER.stack(EnumPollenCluster.NORMAL), 0.033f)
                .addSpecialty(CoreItems.BEESWAX.stack(), 0.012f)
                .addMutations(mutations -> {
                    // Both entry bumble bees pair with Common here, again as two independent 0.05f
                    // pairings.
                    mutations.add(BUMBLE_FOREST, BUMBLE_COMMON, 0.05f);
                    mutations.add(BUMBLE_MEADOWS, BUMBLE_COMMON, 0.05f);
                });

        // Noble drops the pollen specialty and keeps only beeswax, at 0.015f. Its parents are
        // Cultivated and Common.
        registerSpecies(apiculture, BUMBLE_NOBLE, "bombus", "nobilis",
                0xFF7A33, 0x1E1E1E, 0x713617)
                .setGenome(GeneticsRegistration::setBumbleNobleGenome)
                .addProduct(ApicultureItems.BEE_COMBS.stack(EnumHoneyComb.DRIPPING), 0.31f)
                .addSpecialty(CoreItems.BEESWAX.stack(), 0.015f)
                .addMutations(mutations -> mutations.add(BUMBLE_CULTIVATED, BUMBLE_COMMON, 0.05f));

        // Majestic raises the comb chance to 0.35f and beeswax to 0.017f. It is bred from Noble
        // and Cultivated.
        registerSpecies(apiculture, BUMBLE_MAJESTIC, "bombus", "regalis",
                0x701F29, 0xE2C74E, 0x300D12)
                .setGenome(GeneticsRegistration::setBumbleMajesticGenome)
                .addProduct(ApicultureItems.BEE_COMBS.stack(EnumHoneyComb.DRIPPING), 0.35f)
                .addSpecialty(CoreItems.BEESWAX.stack(), 0.017f)
                .addMutations(mutations -> mutations.add(BUMBLE_NOBLE, BUMBLE_CULTIVATED, 0.05f));

        // Imperial is the only species here with royal jelly as a specialty, at 0.18f, and the
        // only one that calls setGlint(true). It is bred from Noble and Majestic.
        registerSpecies(apiculture, BUMBLE_IMPERIAL, "bombus", "imperatorius",
                0x59E3AF, 0x1E1E1E, 0x23664D)
                .setGenome(GeneticsRegistration::setBumbleImperialGenome)
                .addProduct(ApicultureItems.BEE_COMBS.stack(EnumHoneyComb.DRIPPING), 0.38f)
                .addSpecialty(CoreItems.BEESWAX.stack(), 0.022f)
                .addSpecialty(ApicultureItems.ROYAL_JELLY.stack(), 0.18f)
                .addMutations(mutations -> mutations.add(BUMBLE_NOBLE, BUMBLE_MAJESTIC, 0.05f))
                .setGlint(true);
    }

    /**
     * Both calls add a 0.02d Vanilla drop to an existing Forestry hive. This gives a hive source
     * for Vanilla, which is the first parent of both entry bumble mutations. The drop chance is
     * passed as a double, while the species product chances above are floats.
     */
    private static void addVanillaBumbleHiveDrops(IApicultureRegistration apiculture) {
        // The third argument is a supplier that returns an empty list each time it is called.
        apiculture.modifyHive(ForestryBeeSpecies.FOREST,
                hive -> hive.addDrop(0.02d, ForestryBeeSpecies.VANILLA, Collections::emptyList));
        apiculture.modifyHive(ForestryBeeSpecies.MEADOWS,
                hive -> hive.addDrop(0.02d, ForestryBeeSpecies.VANILLA, Collections::emptyList));
    }

    /**
     * Every genome setter assigns the same twelve chromosomes. Mad is the only one that sets cave
     * dwelling to true, uses the cave flower type and the misanthrope effect, and has average
     * pollination. It also tolerates rain, which elsewhere only Imperial does.
     */
    private static void setMadGenome(IGenomeBuilder genome) {
        genome.set((IChromosome) BeeChromosomes.SPEED, ForestryAlleles.SPEED_FASTEST);
        genome.set((IChromosome) BeeChromosomes.LIFESPAN, ForestryAlleles.LIFESPAN_SHORTENED);
        genome.set((IChromosome) BeeChromosomes.FERTILITY, ForestryAlleles.FERTILITY_2);
        genome.set(BeeChromosomes.TEMPERATURE_TOLERANCE, ForestryAlleles.TOLERANCE_NONE);
        genome.set(BeeChromosomes.HUMIDITY_TOLERANCE, ForestryAlleles.TOLERANCE_NONE);
        genome.set(BeeChromosomes.ACTIVITY, ForestryAlleles.ACTIVITY_DIURNAL);
        genome.set(BeeChromosomes.CAVE_DWELLING, true);
        genome.set(BeeChromosomes.TOLERATES_RAIN, true);
        genome.set(BeeChromosomes.FLOWER_TYPE, ForestryAlleles.FLOWER_TYPE_CAVE);
        genome.set(BeeChromosomes.EFFECT, ForestryAlleles.EFFECT_MISANTHROPE);
        genome.set((IChromosome) BeeChromosomes.POLLINATION, ForestryAlleles.POLLINATION_AVERAGE);
        genome.set(BeeChromosomes.TERRITORY, ForestryAlleles.TERRITORY_LARGE);
    }

    /**
     * Apple and Cherry share every allele except speed, which is slower here and normal for
     * Cherry.
     */
    private static void setAppleGenome(IGenomeBuilder genome) {
        genome.set((IChromosome) BeeChromosomes.SPEED, ForestryAlleles.SPEED_SLOWER);
        genome.set((IChromosome) BeeChromosomes.LIFESPAN, ForestryAlleles.LIFESPAN_NORMAL);
        genome.set((IChromosome) BeeChromosomes.FERTILITY, ForestryAlleles.FERTILITY_3);
        genome.set(BeeChromosomes.TEMPERATURE_TOLERANCE, ForestryAlleles.TOLERANCE_DOWN_1);
        genome.set(BeeChromosomes.HUMIDITY_TOLERANCE, ForestryAlleles.TOLERANCE_UP_1);
        genome.set(BeeChromosomes.ACTIVITY, ForestryAlleles.ACTIVITY_DIURNAL);
        genome.set(BeeChromosomes.CAVE_DWELLING, false);
        genome.set(BeeChromosomes.TOLERATES_RAIN, false);
        genome.set(BeeChromosomes.FLOWER_TYPE, ForestryAlleles.FLOWER_TYPE_VANILLA);
        genome.set(BeeChromosomes.EFFECT, ForestryAlleles.EFFECT_NONE);
        genome.set((IChromosome) BeeChromosomes.POLLINATION, ForestryAlleles.POLLINATION_FASTEST);
        genome.set(BeeChromosomes.TERRITORY, ForestryAlleles.TERRITORY_LARGE);
    }

    /**
     * This is the same genome as Apple's apart from SPEED_NORMAL. Editing one of the two does not
     * change the other.
     */
    private static void setCherryGenome(IGenomeBuilder genome) {
        genome.set((IChromosome) BeeChromosomes.SPEED, ForestryAlleles.SPEED_NORMAL);
        genome.set((IChromosome) BeeChromosomes.LIFESPAN, ForestryAlleles.LIFESPAN_NORMAL);
        genome.set((IChromosome) BeeChromosomes.FERTILITY, ForestryAlleles.FERTILITY_3);
        genome.set(BeeChromosomes.TEMPERATURE_TOLERANCE, ForestryAlleles.TOLERANCE_DOWN_1);
        genome.set(BeeChromosomes.HUMIDITY_TOLERANCE, ForestryAlleles.TOLERANCE_UP_1);
        genome.set(BeeChromosomes.ACTIVITY, ForestryAlleles.ACTIVITY_DIURNAL);
        genome.set(BeeChromosomes.CAVE_DWELLING, false);
        genome.set(BeeChromosomes.TOLERATES_RAIN, false);
        genome.set(BeeChromosomes.FLOWER_TYPE, ForestryAlleles.FLOWER_TYPE_VANILLA);
        genome.set(BeeChromosomes.EFFECT, ForestryAlleles.EFFECT_NONE);
        genome.set((IChromosome) BeeChromosomes.POLLINATION, ForestryAlleles.POLLINATION_FASTEST);
        genome.set(BeeChromosomes.TERRITORY, ForestryAlleles.TERRITORY_LARGE);
    }

    /**
     * The Meadows and Forest genomes are identical, allele for allele. They are two separate
     * methods, so a change to one entry species must be copied to the other to keep them matched.
     */
    private static void setBumbleMeadowsGenome(IGenomeBuilder genome) {
        genome.set((IChromosome) BeeChromosomes.SPEED, ForestryAlleles.SPEED_FAST);
        genome.set((IChromosome) BeeChromosomes.LIFESPAN, ForestryAlleles.LIFESPAN_SHORT);
        genome.set((IChromosome) BeeChromosomes.FERTILITY, ForestryAlleles.FERTILITY_1);
        genome.set(BeeChromosomes.TEMPERATURE_TOLERANCE, ForestryAlleles.TOLERANCE_NONE);
        genome.set(BeeChromosomes.HUMIDITY_TOLERANCE, ForestryAlleles.TOLERANCE_NONE);
        genome.set(BeeChromosomes.ACTIVITY, ForestryAlleles.ACTIVITY_DIURNAL);
        genome.set(BeeChromosomes.CAVE_DWELLING, false);
        genome.set(BeeChromosomes.TOLERATES_RAIN, false);
        genome.set(BeeChromosomes.FLOWER_TYPE, ForestryAlleles.FLOWER_TYPE_VANILLA);
        genome.set(BeeChromosomes.EFFECT, ForestryAlleles.EFFECT_NONE);
        genome.set((IChromosome) BeeChromosomes.POLLINATION, ForestryAlleles.POLLINATION_FAST);
        genome.set(BeeChromosomes.TERRITORY, ForestryAlleles.TERRITORY_LARGER);
    }

    /**
     * This is the same genome as setBumbleMeadowsGenome. Only the species that uses it differs.
     */
    private static void setBumbleForestGenome(IGenomeBuilder genome) {
        genome.set((IChromosome) BeeChromosomes.SPEED, ForestryAlleles.SPEED_FAST);
        genome.set((IChromosome) BeeChromosomes.LIFESPAN, ForestryAlleles.LIFESPAN_SHORT);
        genome.set((IChromosome) BeeChromosomes.FERTILITY, ForestryAlleles.FERTILITY_1);
        genome.set(BeeChromosomes.TEMPERATURE_TOLERANCE, ForestryAlleles.TOLERANCE_NONE);
        genome.set(BeeChromosomes.HUMIDITY_TOLERANCE, ForestryAlleles.TOLERANCE_NONE);
        genome.set(BeeChromosomes.ACTIVITY, ForestryAlleles.ACTIVITY_DIURNAL);
        genome.set(BeeChromosomes.CAVE_DWELLING, false);
        genome.set(BeeChromosomes.TOLERATES_RAIN, false);
        genome.set(BeeChromosomes.FLOWER_TYPE, ForestryAlleles.FLOWER_TYPE_VANILLA);
        genome.set(BeeChromosomes.EFFECT, ForestryAlleles.EFFECT_NONE);
        genome.set((IChromosome) BeeChromosomes.POLLINATION, ForestryAlleles.POLLINATION_FAST);
        genome.set(BeeChromosomes.TERRITORY, ForestryAlleles.TERRITORY_LARGER);
    }

    /**
     * Compared with the entry bumble bees, Common changes lifespan from short to normal and
     * temperature tolerance from none to up 1. Everything else is carried over.
     */
    private static void setBumbleCommonGenome(IGenomeBuilder genome) {
        genome.set((IChromosome) BeeChromosomes.SPEED, ForestryAlleles.SPEED_FAST);
        genome.set((IChromosome) BeeChromosomes.LIFESPAN, ForestryAlleles.LIFESPAN_NORMAL);
        genome.set((IChromosome) BeeChromosomes.FERTILITY, ForestryAlleles.FERTILITY_1);
        genome.set(BeeChromosomes.TEMPERATURE_TOLERANCE, ForestryAlleles.TOLERANCE_UP_1);
        genome.set(BeeChromosomes.HUMIDITY_TOLERANCE, ForestryAlleles.TOLERANCE_NONE);
        genome.set(BeeChromosomes.ACTIVITY, ForestryAlleles.ACTIVITY_DIURNAL);
        genome.set(BeeChromosomes.CAVE_DWELLING, false);
        genome.set(BeeChromosomes.TOLERATES_RAIN, false);
        genome.set(BeeChromosomes.FLOWER_TYPE, ForestryAlleles.FLOWER_TYPE_VANILLA);
        genome.set(BeeChromosomes.EFFECT, ForestryAlleles.EFFECT_NONE);
        genome.set((IChromosome) BeeChromosomes.POLLINATION, ForestryAlleles.POLLINATION_FAST);
        genome.set(BeeChromosomes.TERRITORY, ForestryAlleles.TERRITORY_LARGER);
    }

    /**
     * Cultivated keeps Common's genome and adds a humidity tolerance of down 1.
     */
    private static void setBumbleCultivatedGenome(IGenomeBuilder genome) {
        genome.set((IChromosome) BeeChromosomes.SPEED, ForestryAlleles.SPEED_FAST);
        genome.set((IChromosome) BeeChromosomes.LIFESPAN, ForestryAlleles.LIFESPAN_NORMAL);
        genome.set((IChromosome) BeeChromosomes.FERTILITY, ForestryAlleles.FERTILITY_1);
        genome.set(BeeChromosomes.TEMPERATURE_TOLERANCE, ForestryAlleles.TOLERANCE_UP_1);
        genome.set(BeeChromosomes.HUMIDITY_TOLERANCE, ForestryAlleles.TOLERANCE_DOWN_1);
        genome.set(BeeChromosomes.ACTIVITY, ForestryAlleles.ACTIVITY_DIURNAL);
        genome.set(BeeChromosomes.CAVE_DWELLING, false);
        genome.set(BeeChromosomes.TOLERATES_RAIN, false);
        genome.set(BeeChromosomes.FLOWER_TYPE, ForestryAlleles.FLOWER_TYPE_VANILLA);
        genome.set(BeeChromosomes.EFFECT, ForestryAlleles.EFFECT_NONE);
        genome.set((IChromosome) BeeChromosomes.POLLINATION, ForestryAlleles.POLLINATION_FAST);
        genome.set(BeeChromosomes.TERRITORY, ForestryAlleles.TERRITORY_LARGER);
    }

    /**
     * Noble builds on Cultivated, raising speed and pollination to faster, fertility to 2 and
     * territory to largest.
     */
    private static void setBumbleNobleGenome(IGenomeBuilder genome) {
        genome.set((IChromosome) BeeChromosomes.SPEED, ForestryAlleles.SPEED_FASTER);
        genome.set((IChromosome) BeeChromosomes.LIFESPAN, ForestryAlleles.LIFESPAN_NORMAL);
        genome.set((IChromosome) BeeChromosomes.FERTILITY, ForestryAlleles.FERTILITY_2);
        genome.set(BeeChromosomes.TEMPERATURE_TOLERANCE, ForestryAlleles.TOLERANCE_UP_1);
        genome.set(BeeChromosomes.HUMIDITY_TOLERANCE, ForestryAlleles.TOLERANCE_DOWN_1);
        genome.set(BeeChromosomes.ACTIVITY, ForestryAlleles.ACTIVITY_DIURNAL);
        genome.set(BeeChromosomes.CAVE_DWELLING, false);
        genome.set(BeeChromosomes.TOLERATES_RAIN, false);
        genome.set(BeeChromosomes.FLOWER_TYPE, ForestryAlleles.FLOWER_TYPE_VANILLA);
        genome.set(BeeChromosomes.EFFECT, ForestryAlleles.EFFECT_NONE);
        genome.set((IChromosome) BeeChromosomes.POLLINATION, ForestryAlleles.POLLINATION_FASTER);
        genome.set(BeeChromosomes.TERRITORY, ForestryAlleles.TERRITORY_LARGEST);
    }

    /**
     * Majestic matches Noble except for humidity tolerance, which widens from down 1 to down 2.
     */
    private static void setBumbleMajesticGenome(IGenomeBuilder genome) {
        genome.set((IChromosome) BeeChromosomes.SPEED, ForestryAlleles.SPEED_FASTER);
        genome.set((IChromosome) BeeChromosomes.LIFESPAN, ForestryAlleles.LIFESPAN_NORMAL);
        genome.set((IChromosome) BeeChromosomes.FERTILITY, ForestryAlleles.FERTILITY_2);
        genome.set(BeeChromosomes.TEMPERATURE_TOLERANCE, ForestryAlleles.TOLERANCE_UP_1);
        genome.set(BeeChromosomes.HUMIDITY_TOLERANCE, ForestryAlleles.TOLERANCE_DOWN_2);
        genome.set(BeeChromosomes.ACTIVITY, ForestryAlleles.ACTIVITY_DIURNAL);
        genome.set(BeeChromosomes.CAVE_DWELLING, false);
        genome.set(BeeChromosomes.TOLERATES_RAIN, false);
        genome.set(BeeChromosomes.FLOWER_TYPE, ForestryAlleles.FLOWER_TYPE_VANILLA);
        genome.set(BeeChromosomes.EFFECT, ForestryAlleles.EFFECT_NONE);
        genome.set((IChromosome) BeeChromosomes.POLLINATION, ForestryAlleles.POLLINATION_FASTER);
        genome.set(BeeChromosomes.TERRITORY, ForestryAlleles.TERRITORY_LARGEST);
    }

    /**
     * Imperial differs from Majestic in five chromosomes: a longer lifespan, tolerance both 1 for
     * temperature and for humidity, rain tolerance, and the fastest pollination.
     */
    private static void setBumbleImperialGenome(IGenomeBuilder genome) {
        genome.set((IChromosome) BeeChromosomes.SPEED, ForestryAlleles.SPEED_FASTER);
        genome.set((IChromosome) BeeChromosomes.LIFESPAN, ForestryAlleles.LIFESPAN_LONGER);
        genome.set((IChromosome) BeeChromosomes.FERTILITY, ForestryAlleles.FERTILITY_2);
        genome.set(BeeChromosomes.TEMPERATURE_TOLERANCE, ForestryAlleles.TOLERANCE_BOTH_1);
        genome.set(BeeChromosomes.HUMIDITY_TOLERANCE, ForestryAlleles.TOLERANCE_BOTH_1);
        genome.set(BeeChromosomes.ACTIVITY, ForestryAlleles.ACTIVITY_DIURNAL);
        genome.set(BeeChromosomes.CAVE_DWELLING, false);
        genome.set(BeeChromosomes.TOLERATES_RAIN, true);
        genome.set(BeeChromosomes.FLOWER_TYPE, ForestryAlleles.FLOWER_TYPE_VANILLA);
        genome.set(BeeChromosomes.EFFECT, ForestryAlleles.EFFECT_NONE);
        genome.set((IChromosome) BeeChromosomes.POLLINATION, ForestryAlleles.POLLINATION_FASTEST);
        genome.set(BeeChromosomes.TERRITORY, ForestryAlleles.TERRITORY_LARGEST);
    }

    /**
     * Creates the species builder and fills in the appearance settings every species shares.
     * Products, genome and mutations are left to the caller's chain.
     */
    private static IBeeSpeciesBuilder registerSpecies(
            IApicultureRegistration apiculture,
            ResourceLocation id,
            String genus,
            String species,
            int bodyColor,
            int stripeColor,
            int outlineColor) {
        // bodyColor goes through TextColor.m_131266_ twice: once as the last registration argument
        // and once for setBody. Both uses come from the same parameter.
        IBeeSpeciesBuilder bee = apiculture.registerSpecies(id, genus, species, true, TextColor.m_131266_(bodyColor));
        // Every species registered through this helper gets the same authority string.
        bee.setAuthority("Forestry Additions");
        bee.setBody(TextColor.m_131266_(bodyColor));
        bee.setStripes(TextColor.m_131266_(stripeColor));
        bee.setOutline(TextColor.m_131266_(outlineColor));
        // The returned builder is still open; each caller in this class chains setGenome, products
        // and mutations onto it directly.
        return bee;
    }

    /**
     * Every species id in this class is built here, so all of them share the forestryadditions
     * namespace.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("forestryadditions", path);
    }
}
