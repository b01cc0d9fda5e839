/*
 * Breeds two flower individuals into a new flower bed placed on free plant soil. tryBreedNear
 * finds candidates around one bed with findNurseryPositions and passes a randomly chosen one to
 * createOffspring. createOffspring places the bed, runs Forestry's offspring creation with a
 * mutator built from flower mutation recipes, then stores the child as a specimen and records the
 * birth for the owner.
 */
package com.fendaza.forestryadditions.horticulture;

import com.mojang.authlib.GameProfile;
import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.core.utils.SpeciesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

import org.jetbrains.annotations.Nullable;

public final class FlowerBreedingHelper {
    private FlowerBreedingHelper() {}

    public static boolean tryBreedNear(ServerLevel level, BlockPos flowerBedPos, FlowerIndividual parentOne, FlowerIndividual parentTwo, @Nullable GameProfile owner) {
        int radius = FAConfig.HORTICULTURE_MANUAL_POLLINATION_RADIUS.get();
        List<BlockPos> nurseries = findNurseryPositions(level, List.of(flowerBedPos), radius);
        if (nurseries.isEmpty()) return false;
        // The nursery is picked by an index drawn from the level's RandomSource, bounded by the
        // list size.
        return createOffspring(level, nurseries.get(level.f_46441_.m_188503_(nurseries.size())), parentOne, parentTwo, owner);
    }

    public static boolean createOffspring(ServerLevel level, BlockPos nursery, FlowerIndividual parentOne, FlowerIndividual parentTwo, @Nullable GameProfile owner) {
        if (!BotanySoilBlock.isPlantSoil(level.m_8055_(nursery.m_7495_()))) return false;
        // The bed is placed before breeding because the mutator hands its block entity to each
        // recipe.
        level.m_7731_(nursery, CustomBlocks.FLOWER_BED.get().m_49966_(), 3);
        if (!(level.m_7702_(nursery) instanceof FlowerBedBlockEntity blockEntity)) {
            // If no FlowerBedBlockEntity appears, m_7471_ is called on the nursery and nothing is
            // bred.
            level.m_7471_(nursery, false);
            return false;
        }
        RandomSource random = level.f_46441_;
        SpeciesUtil.ISpeciesMutator mutator = (workingParentOne, workingParentTwo) -> {
            ResourceLocation speciesOne = workingParentOne.getActiveSpecies().id();
            ResourceLocation speciesTwo = workingParentTwo.getActiveSpecies().id();
            List<FlowerMutationRecipe> recipes = new ArrayList<>(level.m_7465_().m_44013_(HorticultureRecipes.FLOWER_MUTATION_TYPE.get()));
            // Shuffling with a seed from the level's random means that when several recipes match
            // the same parents, the one tried first varies.
            Collections.shuffle(recipes, new Random(random.m_188505_()));
            for (FlowerMutationRecipe recipe : recipes) {
                if (!recipe.matchesParents(speciesOne, speciesTwo)) continue;
                var alleles = recipe.tryMutate(level, nursery, blockEntity, workingParentOne, workingParentTwo);
                if (alleles == null) continue;
                // Only the first recipe whose tryMutate returns alleles applies, and its native
                // mutation is recorded only when an owner is given; returning null means no recipe
                // mutated.
                if (owner != null && recipe.nativeMutation() != null) FlowerGenetics.type().getBreedingTracker(level, owner).registerMutation(recipe.nativeMutation());
                return alleles;
            }
            return null;
        };
        FlowerIndividual offspring = SpeciesUtil.createOffspring(random, parentOne.getGenome(), parentTwo.getGenome(), mutator, FlowerIndividual::new);
        level.m_7731_(nursery, blockEntity.m_58900_().m_61124_(FlowerBedBlock.AGE, 0), 3);
        blockEntity.setSpecimen(offspring.createStack(FlowerLifeStage.SPECIMEN));
        level.m_46796_(1505, nursery, 0);
        if (owner != null) FlowerGenetics.type().getBreedingTracker(level, owner).registerBirth(offspring.getSpecies());
        return true;
    }

    public static List<BlockPos> findNurseryPositions(ServerLevel level, List<BlockPos> flowerPositions, int radius) {
        List<BlockPos> result = new ArrayList<>();
        for (BlockPos flowerPos : flowerPositions) {
            BlockPos soilOrigin = flowerPos.m_7495_();
            // Each flower scans a square of (2·radius+1)² soil columns on the layer given by
            // m_7495_(): radius 2 checks 25, radius 0 only its own column, and a negative radius
            // none.
            for (int x = -radius; x <= radius; x++) for (int z = -radius; z <= radius; z++) {
                BlockPos soil = soilOrigin.m_7918_(x, 0, z);
                BlockPos candidate = soil.m_7494_();
                // A candidate needs plant soil under it and m_60795_ true for its state, and must
                // not already be listed, so overlapping squares from several flowers add no
                // duplicates.
                if (!BotanySoilBlock.isPlantSoil(level.m_8055_(soil)) || !level.m_8055_(candidate).m_60795_() || result.contains(candidate)) continue;
                result.add(candidate.m_7949_());
            }
        }
        return result;
    }
}
