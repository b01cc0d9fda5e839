/*
 * Implements Forestry's IWoodType for a species identified by a ResourceLocation, with a lazily
 * supplied leaves state. getId and id both return that id, and getName and m_7912_ both return its
 * m_135815_ value. setDefaultLeaves chooses between two placements: a Forestry genetic leaves
 * block holding a Tree and its fruit when the genome's fruit wins a random roll, or otherwise the
 * species' own leaves state.
 */
package com.fendaza.forestryadditions.registry;

import com.mojang.authlib.GameProfile;

import forestry.api.arboriculture.IWoodType;
import forestry.api.arboriculture.genetics.IFruit;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.alleles.TreeChromosomes;
import forestry.arboriculture.features.ArboricultureBlocks;
import forestry.arboriculture.genetics.Tree;
import forestry.arboriculture.tiles.TileLeaves;
import forestry.core.tiles.TileUtil;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Simple IWoodType implementation used by custom FA trees.
 */
public final class SimpleWoodType implements IWoodType {

    private final ResourceLocation id;
    private final Supplier<BlockState> leavesState;

    public SimpleWoodType(ResourceLocation id, Supplier<BlockState> leavesState) {
        this.id = id;
        this.leavesState = leavesState;
    }

    public ResourceLocation getId() {
        return id;
    }

    public ResourceLocation id() {
        return id;
    }

    public String getName() {
        return id.m_135815_();
    }

    public String m_7912_() {
        return id.m_135815_();
    }

    public boolean isVanilla() {
        return false;
    }

    /**
     * Returns true only when the block was set and, on the fruit path, its TileLeaves was found.
     * The roll compares random.m_188501_() with getFruitChance: a chance of 0.25 takes the fruit
     * path only when the roll is below 0.25.
     */
    public boolean setDefaultLeaves(LevelAccessor level, BlockPos pos, IGenome genome, RandomSource random, GameProfile owner) {
        IFruit fruit = genome.getActiveValue(TreeChromosomes.FRUIT);
        // Fruit-bearing leaves need Forestry's genetic leaves block so the fruit can be stored on the tile
        if (fruit.isFruitLeaf() && random.m_188501_() < fruit.getFruitChance(genome, level)) {
            BlockState geneticLeaves = ArboricultureBlocks.LEAVES.defaultState().m_61124_(LeavesBlock.f_54418_, 7);
            if (!level.m_7731_(pos, geneticLeaves, 19)) {
                return false;
            }
            TileLeaves tileLeaves = TileUtil.getTile(level, pos, TileLeaves.class);
            // Without the tile, the tree and fruit cannot be stored. The position is overwritten
            // with Blocks.f_50016_'s default state before returning false, so no genetic leaves
            // are left without their data.
            if (tileLeaves == null) {
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 19);
                return false;
            }
            Tree tree = new Tree(genome);
            tileLeaves.setTree(tree);
            tileLeaves.setFruit(tree, true);
            return true;
        }

        BlockState state = leavesState.get().m_61124_(LeavesBlock.f_54419_, true).m_61124_(LeavesBlock.f_54418_, 7);
        // f_61362_ is set only when the state has it, because the supplied leaves block may lack
        // that property. The two properties above are set unconditionally.
        if (state.m_61138_(BlockStateProperties.f_61362_)) {
            state = state.m_61124_(BlockStateProperties.f_61362_, false);
        }
        return level.m_7731_(pos, state, 3);
    }

    public float getHardness() {
        return 0.0F;
    }

    @Override
    public String toString() {
        return this.id.toString();
    }
}
