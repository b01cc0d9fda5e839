/*
 * Reads and writes garden crop data on item stacks: the cultivar id and generation as plain tag
 * entries, and a genetic individual whose Genes values sit on vegetable chromosomes in the stack's
 * capability data. createStack picks the item from the cultivar and requested life stage,
 * serializes a copy of the individual under "Parent", then apply stamps cultivar, generation and
 * genome version. ensureGenome rebuilds stacks lacking the current version or an individual,
 * keeping their cultivar, generation and genes. genes reads traits from any supported individual
 * or legacy tag, and breedGoodGenes mixes two parents' traits with minimum quality floors.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.SoilPh;

import forestry.api.genetics.IGenome;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.alleles.IAllele;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.core.utils.SpeciesUtil;

import java.util.IdentityHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.INBTSerializable;

public final class GardenCropData {
    /**
     * Marks a stack whose generation is not tracked; generation returns it when no entry exists
     * and generationName shows it as untracked.
     */
    public static final int UNKNOWN_GENERATION = -1;
    private static final String CULTIVAR = "GardenCropCultivar";
    private static final String GENERATION = "GardenCropGeneration";
    private static final String GENES = "GardenCropGenes";
    private static final String GROWTH_SPEED = "GrowthSpeed";
    private static final String TOLERANCE = "Tolerance";
    private static final String WATER_USE = "WaterUse";
    private static final String FERTILITY = "Fertility";
    private static final String DROUGHT_RESISTANT = "DroughtResistant";
    private static final String SEEDLESS = "Seedless";
    private static final String PH = "Ph";
    private static final String SELF_POLLINATING = "SelfPollinating";
    /**
     * A stack whose stored value is at least CURRENT_GENOME_VERSION and which carries an
     * individual is left alone by ensureGenome; apply always writes the current value.
     */
    private static final String GENOME_VERSION = "GardenCropGenomeVersion";
    private static final int CURRENT_GENOME_VERSION = 1;
    /**
     * Growth 125, tolerance 5, water use 100, fertility 2, not drought resistant, not seedless,
     * neutral pH, self-pollinating; used for stacks with no genes and for legacy values outside
     * their allowed set.
     */
    private static final Genes GOOD_BASELINE = new Genes(125, 5, 100, 2, false, false, SoilPh.NEUTRAL, true);

    private GardenCropData() {
    }

    /**
     * Checks five seed items only; the three watermelon items recognised by fallbackCultivar do
     * not count.
     */
    public static boolean isGardenSeed(ItemStack stack) {
        return stack.m_150930_(FARegistries.PEA_SEEDS.get())
                || stack.m_150930_(FARegistries.CARROT_SEEDS.get())
                || stack.m_150930_(FARegistries.PEPPER_SEEDS.get())
                || stack.m_150930_(FARegistries.GENETIC_MELON_SEEDS.get())
                || stack.m_150930_(FARegistries.IMPROVED_WHEAT_SEEDS.get());
    }

    /**
     * Never null: with no cultivar entry or individual the item type decides the cultivar.
     */
    public static GardenCropCultivar cultivar(ItemStack stack) {
        GardenCropCultivar cultivar = cultivarIfPresent(stack);
        return cultivar == null ? fallbackCultivar(stack) : cultivar;
    }

    /**
     * An explicit cultivar entry wins over the individual's species; a stack with no tag at all
     * returns null before the individual is consulted.
     */
    @Nullable
    public static GardenCropCultivar cultivarIfPresent(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) {
            return null;
        }
        if (tag != null && tag.m_128441_(CULTIVAR)) {
            return GardenCropCultivar.byId(tag.m_128461_(CULTIVAR));
        }

        GardenCropIndividual individual = individual(stack);
        return individual == null ? null : GardenCropCultivar.fromSpecies(individual.getSpecies().id());
    }

    /**
     * Any item not listed, pea seeds included, ends at PEA_SUGAR.
     */
    private static GardenCropCultivar fallbackCultivar(ItemStack stack) {
        if (stack.m_150930_(FARegistries.CARROT_SEEDS.get())) return GardenCropCultivar.CARROT_NANTES;
        if (stack.m_150930_(FARegistries.PEPPER_SEEDS.get())) return GardenCropCultivar.PEPPER_RAMS_HORN;
        if (stack.m_150930_(FARegistries.GENETIC_MELON_SEEDS.get())) return GardenCropCultivar.DEFAULT_WATERMELON;
        if (stack.m_150930_(FARegistries.IMPROVED_WHEAT_SEEDS.get())) return GardenCropCultivar.IMPROVED_WHEAT;
        if (stack.m_150930_(FARegistries.MARBLE_WATERMELON.get())) return GardenCropCultivar.WATERMELON_MARBLE;
        if (stack.m_150930_(FARegistries.MOONLIGHT_WATERMELON.get())) return GardenCropCultivar.WATERMELON_MOONLIGHT;
        if (stack.m_150930_(FARegistries.SUGAR_BABY_WATERMELON.get())) return GardenCropCultivar.WATERMELON_SUGAR_BABY;
        return GardenCropCultivar.PEA_SUGAR;
    }

    /**
     * Stored values are clamped into 0..999, so 1500 reads as 999 and -4 as 0; only a missing
     * entry gives UNKNOWN_GENERATION.
     */
    public static int generation(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(GENERATION) ? Mth.m_14045_(tag.m_128451_(GENERATION), 0, 999) : UNKNOWN_GENERATION;
    }

    /**
     * Mutates and returns the same stack; a negative generation removes the entry so it reads as
     * untracked, and removing GENES after migration stops legacy genes from being read again.
     */
    public static ItemStack apply(ItemStack stack, GardenCropCultivar cultivar, int generation) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_(CULTIVAR, cultivar.id());
        if (generation >= 0) {
            tag.m_128405_(GENERATION, Mth.m_14045_(generation, 0, 999));
        } else {
            tag.m_128473_(GENERATION);
        }
        tag.m_128473_(GENES);
        tag.m_128405_(GENOME_VERSION, CURRENT_GENOME_VERSION);
        return stack;
    }

    /**
     * Matches on species id; if no registered species matches, the genetics type's default species
     * is returned.
     */
    public static GardenCropSpecies species(GardenCropCultivar cultivar) {
        for (GardenCropSpecies species : GardenCropGenetics.type().getAllSpecies()) {
            if (species.id().equals(cultivar.speciesId())) {
                return species;
            }
        }
        return GardenCropGenetics.type().getDefaultSpecies();
    }

    @Nullable
    public static GardenCropIndividual individual(ItemStack stack) {
        IIndividual individual = IIndividualHandlerItem.getIndividual(stack);
        return individual instanceof GardenCropIndividual gardenCrop ? gardenCrop : null;
    }

    public static ItemStack createStack(GardenCropSpecies species, ILifeStage stage, int generation, int count) {
        return createStack(new GardenCropIndividual(species.getDefaultGenome()), stage, generation, count);
    }

    /**
     * The cultivar comes from the individual's species, not from the stage; if serialization
     * returns null the stack is built without a "Parent" individual but still gets the cultivar
     * and generation entries.
     */
    public static ItemStack createStack(GardenCropIndividual individual, ILifeStage stage, int generation, int count) {
        GardenCropCultivar cultivar = GardenCropCultivar.fromSpecies(individual.getSpecies().id());
        GardenCropLifeStage actualStage = actualStage(cultivar, stage);
        Tag encoded = SpeciesUtil.serializeIndividual(individual.copy());
        CompoundTag capabilityTag = new CompoundTag();
        if (encoded != null) capabilityTag.m_128365_("Parent", encoded);
        ItemStack stack = new ItemStack(itemFor(actualStage), count, capabilityTag);
        return apply(stack, cultivar, generation);
    }

    /**
     * Maps a requested stage to this cultivar's own form; pollen stays the shared POLLEN stage,
     * non-seed, non-slice garden stages become fruit, and a stage from another genetics type
     * becomes seed.
     */
    private static GardenCropLifeStage actualStage(GardenCropCultivar cultivar, ILifeStage requested) {
        if (requested instanceof GardenCropLifeStage stage) {
            if (stage.isSeed()) return GardenCropLifeStage.seed(cultivar);
            if (stage == GardenCropLifeStage.POLLEN) return GardenCropLifeStage.POLLEN;
            if (stage.isSlice()) return GardenCropLifeStage.slice(cultivar);
            return GardenCropLifeStage.fruit(cultivar);
        }
        return GardenCropLifeStage.seed(cultivar);
    }

    private static Item itemFor(GardenCropLifeStage stage) {
        return stage.getItemForm();
    }

    public static ItemStack seed(GardenCropCultivar cultivar, int generation, int count) {
        return createStack(species(cultivar), GardenCropLifeStage.SEED, generation, count);
    }

    /**
     * Starts from the cultivar species' default genome and overlays the eight rolled gene values.
     */
    public static ItemStack randomSeed(GardenCropCultivar cultivar, int generation, int count, RandomSource random) {
        GardenCropIndividual individual = new GardenCropIndividual(genomeWithGenes(
                species(cultivar).getDefaultGenome(),
                randomGoodGenes(random)
        ));
        return createStack(individual, GardenCropLifeStage.SEED, generation, count);
    }

    /**
     * The generation is taken as given; offspringGeneration can compute it from the same two
     * parents.
     */
    public static ItemStack offspringSeed(GardenCropCultivar cultivar, int generation, int count, ItemStack first, ItemStack second, RandomSource random) {
        GardenCropIndividual individual = new GardenCropIndividual(genomeWithGenes(
                species(cultivar).getDefaultGenome(),
                breedGoodGenes(first, second, random)
        ));
        return createStack(individual, GardenCropLifeStage.SEED, generation, count);
    }

    public static ItemStack produce(GardenCropCultivar cultivar, int generation, int count) {
        return createStack(species(cultivar), GardenCropLifeStage.FRUIT, generation, count);
    }

    public static ItemStack pollen(GardenCropCultivar cultivar, int generation, int count) {
        return createStack(species(cultivar), GardenCropLifeStage.POLLEN, generation, count);
    }

    /**
     * Prefers the parent's individual so its genes carry into the produce; otherwise the
     * cultivar's default genome is used with the parent's cultivar and generation.
     */
    public static ItemStack produce(ItemStack parent, int count) {
        GardenCropIndividual individual = individual(parent);
        return individual == null ? produce(cultivar(parent), generation(parent), count) : createStack(individual, GardenCropLifeStage.FRUIT, generation(parent), count);
    }

    public static ItemStack pollen(ItemStack parent, int count) {
        GardenCropIndividual individual = individual(parent);
        return individual == null ? pollen(cultivar(parent), generation(parent), count) : createStack(individual, GardenCropLifeStage.POLLEN, generation(parent), count);
    }

    /**
     * Reads everything it needs before installIndividual and apply run, because apply removes the
     * legacy GENES entry; the fallback cultivar is used only when the tag holds neither a cultivar
     * nor legacy genes.
     */
    public static void ensureGenome(ItemStack stack, GardenCropCultivar fallback, ILifeStage stage, RandomSource random) {
        CompoundTag oldTag = stack.m_41783_();
        GardenCropIndividual oldIndividual = individual(stack);
        if (oldTag != null && oldTag.m_128451_(GENOME_VERSION) >= CURRENT_GENOME_VERSION && oldIndividual != null) {
            return;
        }

        // Stacks from older versions keep their cultivar and genes, then get a fresh genome installed
        boolean legacy = oldTag != null && (oldTag.m_128441_(CULTIVAR) || oldTag.m_128425_(GENES, 10));
        GardenCropCultivar oldCultivar = legacy ? cultivar(stack) : fallback;
        int oldGeneration = generation(stack);
        // Genes come first from the legacy tag, then from an existing individual's genome, and
        // only otherwise are rolled at random.
        Genes oldGenes = legacy && oldTag.m_128425_(GENES, 10)
                ? readLegacyGenes(oldTag.m_128469_(GENES))
                : (oldIndividual != null ? fromGenome(oldIndividual.getGenome()) : randomGoodGenes(random));
        GardenCropIndividual migratedIndividual = new GardenCropIndividual(genomeWithGenes(species(oldCultivar).getDefaultGenome(), oldGenes));
        // Carries over the analysed state, which the freshly built individual would otherwise
        // lose.
        if (oldIndividual != null && oldIndividual.isAnalyzed()) {
            migratedIndividual.analyze();
        }
        installIndividual(stack, migratedIndividual);
        apply(stack, oldCultivar, oldGeneration);
    }

    @SuppressWarnings("unchecked")
    private static void installIndividual(ItemStack stack, GardenCropIndividual individual) {
        Tag encoded = SpeciesUtil.serializeIndividual(individual);
        if (encoded == null) return;
        IIndividualHandlerItem handler = IIndividualHandlerItem.get(stack);
        if (handler instanceof INBTSerializable<?> serializable) {
            ((INBTSerializable<Tag>) serializable).deserializeNBT(encoded);
        }
        CompoundTag capabilityTag = new CompoundTag();
        capabilityTag.m_128365_("Parent", encoded.m_6426_());
        stack.m_41784_().m_128365_("ForgeCaps", capabilityTag);
    }

    /**
     * Checked in order: garden, tomato and cucumber individuals, then a legacy GENES tag, then
     * GOOD_BASELINE.
     */
    public static Genes genes(ItemStack stack) {
        GardenCropIndividual garden = individual(stack);
        if (garden != null) return fromGenome(garden.getGenome());
        TomatoIndividual tomato = TomatoData.individual(stack);
        if (tomato != null) return fromGenome(tomato.getGenome());
        CucumberIndividual cucumber = CucumberData.individual(stack);
        if (cucumber != null) return fromGenome(cucumber.getGenome());
        CompoundTag root = stack.m_41783_();
        return root != null && root.m_128425_(GENES, 10) ? readLegacyGenes(root.m_128469_(GENES)) : GOOD_BASELINE;
    }

    /**
     * Each numeric trait must equal one of its listed values, otherwise including a missing entry
     * read as 0 it takes the baseline, e.g. growth 110 becomes 125; the pH index is clamped into
     * the enum's range so 99 selects the last value.
     */
    private static Genes readLegacyGenes(CompoundTag tag) {
        SoilPh[] phValues = SoilPh.values();
        return new Genes(
                allowed(tag.m_128451_(GROWTH_SPEED), new int[]{75, 100, 125}, GOOD_BASELINE.growthSpeed),
                allowed(tag.m_128451_(TOLERANCE), new int[]{3, 5, 8}, GOOD_BASELINE.tolerance),
                allowed(tag.m_128451_(WATER_USE), new int[]{75, 100, 125}, GOOD_BASELINE.waterUse),
                allowed(tag.m_128451_(FERTILITY), new int[]{1, 2, 3}, GOOD_BASELINE.fertility),
                tag.m_128471_(DROUGHT_RESISTANT),
                tag.m_128471_(SEEDLESS),
                phValues[Mth.m_14045_(tag.m_128451_(PH), 0, phValues.length - 1)],
                tag.m_128471_(SELF_POLLINATING)
        );
    }

    /**
     * Keyed by chromosome identity; only these eight chromosomes are replaced and every other
     * allele comes from the base genome.
     */
    private static IGenome genomeWithGenes(IGenome base, Genes genes) {
        Map<IChromosome<?>, IAllele> alleles = new IdentityHashMap<>();
        alleles.put(VegetableGenetics.GROWTH_SPEED, VegetableGenetics.growthSpeed(genes.growthSpeed));
        alleles.put(VegetableGenetics.TOLERANCE, VegetableGenetics.tolerance(genes.tolerance));
        alleles.put(VegetableGenetics.WATER_USE, VegetableGenetics.waterUse(genes.waterUse));
        alleles.put(VegetableGenetics.FERTILITY, VegetableGenetics.fertility(genes.fertility));
        alleles.put(VegetableGenetics.DROUGHT_RESISTANCE, VegetableGenetics.droughtResistance(genes.droughtResistant));
        alleles.put(VegetableGenetics.SEEDLESS, VegetableGenetics.seedless(genes.seedless));
        alleles.put(VegetableGenetics.PH, VegetableGenetics.ph(genes.ph));
        alleles.put(VegetableGenetics.SELF_POLLINATING, VegetableGenetics.selfPollinating(genes.selfPollinating));
        return base.copyWith(alleles);
    }

    /**
     * Growth 125 with 75% chance else 100, tolerance 8 or 5 evenly, water use 75 with 75% chance
     * else 100, fertility 3 or 2 evenly, drought resistance 50%, seedless 10%, pH neutral 65% else
     * acidic or alkaline at 17.5% each, self-pollinating 70%.
     */
    public static Genes randomGoodGenes(RandomSource random) {
        return new Genes(
                random.m_188501_() < 0.75F ? 125 : 100,
                random.m_188499_() ? 8 : 5,
                random.m_188501_() < 0.75F ? 75 : 100,
                random.m_188499_() ? 3 : 2,
                random.m_188499_(),
                random.m_188501_() < 0.10F,
                random.m_188501_() < 0.65F ? SoilPh.NEUTRAL : (random.m_188499_() ? SoilPh.ACIDIC : SoilPh.ALKALINE),
                random.m_188501_() < 0.70F
        );
    }

    /**
     * Each trait comes from either parent on a coin flip, then numeric traits are floored (or
     * water use capped at 100, where lower is kept); e.g. parents with growth 75 and 125 that pick
     * 75 still give 100. Random draws happen in a fixed order, one per trait.
     */
    public static Genes breedGoodGenes(ItemStack first, ItemStack second, RandomSource random) {
        Genes a = genes(first);
        Genes b = genes(second);
        return new Genes(
                Math.max(100, choose(random, a.growthSpeed, b.growthSpeed)),
                Math.max(5, choose(random, a.tolerance, b.tolerance)),
                Math.min(100, choose(random, a.waterUse, b.waterUse)),
                Math.max(2, choose(random, a.fertility, b.fertility)),
                choose(random, a.droughtResistant, b.droughtResistant),
                choose(random, a.seedless, b.seedless),
                choose(random, a.ph, b.ph),
                choose(random, a.selfPollinating, b.selfPollinating)
        );
    }

    /**
     * Boolean traits are true when their active value is above zero.
     */
    private static Genes fromGenome(IGenome genome) {
        return new Genes(
                genome.getActiveValue(VegetableGenetics.GROWTH_SPEED),
                genome.getActiveValue(VegetableGenetics.TOLERANCE),
                genome.getActiveValue(VegetableGenetics.WATER_USE),
                genome.getActiveValue(VegetableGenetics.FERTILITY),
                genome.getActiveValue(VegetableGenetics.DROUGHT_RESISTANCE) > 0,
                genome.getActiveValue(VegetableGenetics.SEEDLESS) > 0,
                genome.getActiveValue(VegetableGenetics.PH),
                genome.getActiveValue(VegetableGenetics.SELF_POLLINATING) > 0
        );
    }

    /**
     * Tracked generations render literally, e.g. 3 becomes "F3".
     */
    public static Component generationName(int generation) {
        return generation < 0
                ? Component.m_237115_("generation.forestryadditions.garden_crop.untracked")
                : Component.m_237113_("F" + generation);
    }

    /**
     * Untracked parents count as 0, so F2 crossed with an untracked parent gives 3 and two
     * untracked parents give 1.
     */
    public static int offspringGeneration(ItemStack first, ItemStack second) {
        return Math.max(Math.max(0, generation(first)), Math.max(0, generation(second))) + 1;
    }

    /**
     * Returns value only when it is one of choices, otherwise fallback.
     */
    private static int allowed(int value, int[] choices, int fallback) {
        for (int choice : choices) {
            if (value == choice) return value;
        }
        return fallback;
    }

    private static int choose(RandomSource random, int first, int second) {
        return random.m_188499_() ? first : second;
    }

    private static boolean choose(RandomSource random, boolean first, boolean second) {
        return random.m_188499_() ? first : second;
    }

    /**
     * Generic form used for the pH enum trait.
     */
    private static <T> T choose(RandomSource random, T first, T second) {
        return random.m_188499_() ? first : second;
    }

    /**
     * Plain value holder for the eight traits that genomeWithGenes writes onto chromosomes and
     * fromGenome reads back.
     */
    public record Genes(
            int growthSpeed,
            int tolerance,
            int waterUse,
            int fertility,
            boolean droughtResistant,
            boolean seedless,
            SoilPh ph,
            boolean selfPollinating
    ) {
    }
}
