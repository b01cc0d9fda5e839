/*
 * Drops a seed now and then when a player breaks one of four grass blocks. The level must be a
 * Level whose f_46443_ is false, the event must not be cancelled, and the player must be non-null
 * with m_7500_ false. The seed is one of seven vegetable cultivars, dropped at the broken block.
 * Cucumber and tomato seeds get a genome built here, with two random alleles on each non-species
 * chromosome. The other three cultivars go through GardenCropData.randomSeed.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import forestry.api.genetics.IIndividual;
import forestry.api.genetics.ISpecies;
import forestry.api.genetics.alleles.AllelePair;
import forestry.api.genetics.alleles.IAllele;
import forestry.api.genetics.alleles.IChromosome;
import forestry.api.genetics.alleles.IKaryotype;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "forestryadditions", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WildVegetableSeedDrops {
    /**
     * A draw from the level's random source must come out below this value for any seed to drop.
     */
    private static final float SEED_DROP_CHANCE = 0.04f;

    private WildVegetableSeedDrops() {
    }

    @SubscribeEvent
    public static void onGrassBroken(BlockEvent.BreakEvent event) {
        // Ineligible events return before any random draw, so they consume no values from the
        // level's random source.
        if (!(event.getLevel() instanceof Level level) || level.f_46443_ || event.isCanceled()) {
            return;
        }

        Player player = event.getPlayer();
        if (player == null || player.m_7500_() || !isGrass(event.getState())) {
            return;
        }

        if (level.f_46441_.m_188501_() >= SEED_DROP_CHANCE) {
            return;
        }

        // Seven outcomes, cases 0 to 5 plus the default, which covers any other result: two
        // cucumbers, two tomatoes, then pea, carrot and pepper.
        ItemStack seed = switch (level.f_46441_.m_188503_(7)) {
            case 0 -> randomCucumber(CucumberCultivar.OTHELLO, level.f_46441_);
            case 1 -> randomCucumber(CucumberCultivar.MASHA, level.f_46441_);
            case 2 -> randomTomato(TomatoCultivar.SWEET_MILLION, level.f_46441_);
            case 3 -> randomTomato(TomatoCultivar.BLACK_CHERRY, level.f_46441_);
            case 4 -> GardenCropData.randomSeed(GardenCropCultivar.PEA_SUGAR, -1, 1, level.f_46441_);
            case 5 -> GardenCropData.randomSeed(GardenCropCultivar.CARROT_NANTES, -1, 1, level.f_46441_);
            default -> GardenCropData.randomSeed(GardenCropCultivar.PEPPER_RAMS_HORN, -1, 1, level.f_46441_);
        };
        // When a branch returns an empty stack, nothing is spawned.
        if (!seed.m_41619_()) {
            Block.m_49840_(level, event.getPos(), seed);
        }
    }

    private static boolean isGrass(BlockState state) {
        return state.m_60713_(Blocks.f_50034_)
                || state.m_60713_(Blocks.f_50359_)
                || state.m_60713_(Blocks.f_50035_)
                || state.m_60713_(Blocks.f_50360_);
    }

    /**
     * Cucumber and tomato seeds get a fresh random genome. The -1 and 1 arguments are the same
     * ones passed to randomSeed for the other cultivars.
     */
    private static ItemStack randomCucumber(CucumberCultivar cultivar, RandomSource random) {
        CucumberSpecies species = CucumberData.species(cultivar);
        CucumberIndividual individual = randomIndividual(species, random);
        return CucumberData.createStack(individual, CucumberLifeStage.SEED, -1, 1);
    }

    private static ItemStack randomTomato(TomatoCultivar cultivar, RandomSource random) {
        TomatoSpecies species = TomatoData.species(cultivar);
        TomatoIndividual individual = randomIndividual(species, random);
        return TomatoData.createStack(individual, TomatoLifeStage.SEED, -1, 1);
    }

    /**
     * The species chromosome is skipped so the individual keeps the species it is created from.
     * Every other chromosome in the karyotype gets its own random pair.
     */
    private static <I extends IIndividual> I randomIndividual(ISpecies<I> species, RandomSource random) {
        IKaryotype karyotype = species.getKaryotype();
        Map<IChromosome<?>, AllelePair<?>> pairs = new HashMap<>();
        for (IChromosome<?> chromosome : karyotype.getChromosomes()) {
            if (chromosome == karyotype.getSpeciesChromosome()) {
                continue;
            }
            addRandomPair(pairs, karyotype, chromosome, random);
        }

        return species.createIndividualFromPairs(pairs);
    }

    private static <A extends IAllele> void addRandomPair(
            Map<IChromosome<?>, AllelePair<?>> pairs,
            IKaryotype karyotype,
            IChromosome<A> chromosome,
            RandomSource random) {
        // The allowed alleles are copied into a list so they can be picked by index. The two draws
        // are independent and made with replacement, so with three allowed alleles a pair can hold
        // the same allele twice or two different ones. An empty allele list makes get fail.
        ArrayList<A> alleles = new ArrayList<>(karyotype.getAlleles(chromosome));
        A first = alleles.get(random.m_188503_(alleles.size()));
        A second = alleles.get(random.m_188503_(alleles.size()));
        pairs.put(chromosome, AllelePair.create(first, second));
    }
}
