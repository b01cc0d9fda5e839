// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.utils;

import com.google.common.collect.ImmutableList;
import com.mojang.authlib.GameProfile;

import forestry.api.IForestryApi;
import forestry.api.apiculture.genetics.IBeeSpeciesType;
import forestry.api.climate.IClimateProvider;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IIndividual;
import forestry.api.genetics.IMutation;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.ISpeciesType;
import forestry.api.genetics.alleles.AllelePair;
import forestry.api.genetics.alleles.IAllele;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.genetics.alleles.IKaryotype;
import forestry.api.genetics.alleles.IRegistryChromosome;
import forestry.core.genetics.alleles.AlleleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class SpeciesUtil {
    public static final Supplier<IBeeSpeciesType> BEE_TYPE = () -> IForestryApi.INSTANCE.getGeneticManager().getSpeciesType(forestry.api.ForestryConstants.forestry("bee")).cast();
    private static final Map<IKaryotype, Map<ListTag, IGenome>> READ = new HashMap<>();

    private SpeciesUtil() {
    }

    /** Gives the allele pairs of a mutation result for a parent pairing, or null when no mutation happens. */
    @FunctionalInterface
    public interface ISpeciesMutator {
        @Nullable
        ImmutableList<AllelePair<?>> mutateSpecies(IGenome firstGenome, IGenome secondGenome);
    }

    /** The chance of one mutation at a place. */
    @FunctionalInterface
    public interface IMutationChanceGetter<S extends ISpecies<?>> {
        float getChance(IMutation<S> mutation, Level level, BlockPos pos, IGenome firstGenome, IGenome secondGenome, IClimateProvider climate);
    }

    /**
     * Each parent first may mutate (with the other as partner); then each chromosome of the
     * offspring takes one random allele from each parent. A dominant allele becomes the active one.
     */
    public static <I extends IIndividual> I createOffspring(RandomSource random, IGenome genome, IGenome mate, ISpeciesMutator mutator, Function<IGenome, I> factory) {
        IKaryotype karyotype = genome.getKaryotype();
        List<AllelePair<?>> first = pairsOrMutated(genome, mutator.mutateSpecies(genome, mate));
        List<AllelePair<?>> second = pairsOrMutated(mate, mutator.mutateSpecies(mate, genome));
        List<IChromosome<?>> chromosomes = karyotype.getChromosomes();
        Map<IChromosome<?>, AllelePair<?>> offspring = new LinkedHashMap<>();
        for (int i = 0; i < chromosomes.size(); i++) {
            IAllele fromFirst = pick(random, first.get(i));
            IAllele fromSecond = pick(random, second.get(i));
            boolean swap = fromSecond.dominant() && !fromFirst.dominant() || fromSecond.dominant() == fromFirst.dominant() && random.m_188499_();
            offspring.put(chromosomes.get(i), swap ? AllelePair.create(fromSecond, fromFirst) : AllelePair.create(fromFirst, fromSecond));
        }
        return factory.apply(karyotype.createGenome(offspring));
    }

    private static List<AllelePair<?>> pairsOrMutated(IGenome genome, @Nullable ImmutableList<AllelePair<?>> mutated) {
        return mutated != null ? mutated : genome.getAllelePairs();
    }

    private static IAllele pick(RandomSource random, AllelePair<?> pair) {
        return random.m_188499_() ? pair.active() : pair.inactive();
    }

    /**
     * Tries the mutations of genome's active species with the mate's inactive species, in random
     * order. The first that succeeds gives the allele pairs of its result's default genome and is
     * recorded in the owner's breeding tracker.
     */
    @Nullable
    public static <S extends ISpecies<?>> ImmutableList<AllelePair<?>> mutateSpecies(Level level, BlockPos pos, @Nullable GameProfile owner, IGenome genome, IGenome mate,
            IRegistryChromosome<S> speciesChromosome, IMutationChanceGetter<S> chanceGetter) {
        S firstSpecies = genome.getActiveAllele(speciesChromosome).value();
        S secondSpecies = mate.getInactiveAllele(speciesChromosome).value();
        if (firstSpecies == null || secondSpecies == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        ISpeciesType<S, ?> type = (ISpeciesType<S, ?>) firstSpecies.getType();
        List<IMutation<S>> combinations = new ArrayList<>(type.getMutations().getCombinations(firstSpecies, secondSpecies));
        Collections.shuffle(combinations, new java.util.Random(level.f_46441_.m_188505_()));
        IClimateProvider climate = IForestryApi.INSTANCE.getClimateManager().createClimateProvider(level, pos);
        for (IMutation<S> mutation : combinations) {
            float chance = chanceGetter.getChance(mutation, level, pos, genome, mate, climate);
            if (chance > 0 && level.f_46441_.m_188501_() < chance) {
                if (owner != null) {
                    type.getBreedingTracker(level, owner).registerMutation(mutation);
                }
                return mutation.getResult().getDefaultGenome().getAllelePairs();
            }
        }
        return null;
    }

    /** Tag with the species type id, both genomes and the analyzed flag; null for null. */
    @Nullable
    public static Tag serializeIndividual(@Nullable IIndividual individual) {
        if (individual == null) {
            return null;
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Type", individual.getType().id().toString());
        tag.m_128365_("Genome", writeGenome(individual.getGenome()));
        if (individual.getMate() != null) {
            tag.m_128365_("Mate", writeGenome(individual.getMate()));
        }
        tag.m_128379_("Analyzed", individual.isAnalyzed());
        if (individual instanceof forestry.apiculture.genetics.Bee bee) {
            tag.m_128405_("Generation", bee.getGeneration());
        }
        return tag;
    }

    /** Reads a tag written by serializeIndividual with the karyotype of the type; null when it does not fit. */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <I extends IIndividual> I deserializeIndividual(ISpeciesType<?, I> type, @Nullable Tag tag) {
        if (!(tag instanceof CompoundTag compound) || !compound.m_128441_("Genome")) {
            return null;
        }
        IGenome genome = readGenome(type.getKaryotype(), compound.m_128437_("Genome", 10));
        if (genome == null) {
            return null;
        }
        ISpecies<I> species = genome.getActiveSpecies();
        if (species == null) {
            return null;
        }
        I individual = species.createIndividual(genome);
        if (compound.m_128441_("Mate")) {
            individual.setMate(readGenome(type.getKaryotype(), compound.m_128437_("Mate", 10)));
        }
        if (compound.m_128471_("Analyzed")) {
            individual.analyze();
        }
        if (individual instanceof forestry.apiculture.genetics.Bee bee) {
            bee.setGeneration(compound.m_128451_("Generation"));
        }
        return individual;
    }

    /** Reads an individual of any registered species type from a tag written by serializeIndividual. */
    @Nullable
    public static IIndividual deserializeIndividual(@Nullable Tag tag) {
        if (!(tag instanceof CompoundTag compound)) {
            return null;
        }
        ISpeciesType<?, ?> type = IForestryApi.INSTANCE.getGeneticManager().getSpeciesTypeSafe(new ResourceLocation(compound.m_128461_("Type")));
        return type == null ? null : deserializeIndividual(type, tag);
    }

    /** Stores a serialized individual in the stack (ForgeCaps/Parent, where the item capability keeps it). */
    public static void writeToStack(ItemStack stack, @Nullable Tag individual) {
        if (individual == null) {
            return;
        }
        CompoundTag caps = new CompoundTag();
        caps.m_128365_("Parent", individual);
        stack.m_41784_().m_128365_("ForgeCaps", caps);
    }

    /** The serialized individual stored in the stack, or null. */
    @Nullable
    public static Tag readFromStack(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_("ForgeCaps")) {
            return null;
        }
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        return caps.m_128441_("Parent") ? caps.m_128423_("Parent") : null;
    }

    private static ListTag writeGenome(IGenome genome) {
        ListTag list = new ListTag();
        genome.getChromosomes().forEach((chromosome, pair) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("Chromosome", chromosome.id().toString());
            entry.m_128359_("Active", pair.active().alleleId().toString());
            entry.m_128359_("Inactive", pair.inactive().alleleId().toString());
            list.add(entry);
        });
        return list;
    }

    /**
     * A genome never changes, so each stored one is read once (the game keeps an item's individual
     * rather than reading it at every query; a bee housing asks for its queen each tick).
     */
    @Nullable
    private static IGenome readGenome(IKaryotype karyotype, ListTag list) {
        Map<ListTag, IGenome> read = READ.computeIfAbsent(karyotype, k -> new HashMap<>());
        IGenome genome = read.get(list);
        if (genome == null) {
            genome = parseGenome(karyotype, list);
            if (genome != null) {
                read.put(list.m_6426_(), genome);
            }
        }
        return genome;
    }

    @Nullable
    private static IGenome parseGenome(IKaryotype karyotype, ListTag list) {
        Map<ResourceLocation, IChromosome<?>> chromosomes = new LinkedHashMap<>();
        for (IChromosome<?> chromosome : karyotype.getChromosomes()) {
            chromosomes.put(chromosome.id(), chromosome);
        }
        Map<IChromosome<?>, AllelePair<?>> pairs = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            IChromosome<?> chromosome = chromosomes.get(new ResourceLocation(entry.m_128461_("Chromosome")));
            IAllele active = AlleleManager.INSTANCE.getAllele(new ResourceLocation(entry.m_128461_("Active")));
            IAllele inactive = AlleleManager.INSTANCE.getAllele(new ResourceLocation(entry.m_128461_("Inactive")));
            if (chromosome == null || active == null || inactive == null) {
                return null;
            }
            pairs.put(chromosome, AllelePair.create(active, inactive));
        }
        return karyotype.createGenome(pairs);
    }
}
