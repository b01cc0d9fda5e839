/*
 * Builds a dracophyllum tree in two steps on one instance. generateTrunk picks a height, places
 * the trunk and adds forked branches, whose returned positions it appends to endPoints.
 * generateLeaves then places a tuft at each branch end in the contour and a cap at the trunk
 * height, so it must run after generateTrunk.
 */
package com.fendaza.forestryadditions.compat;

import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.api.arboriculture.ITreeGenData;
import forestry.api.genetics.IGenome;
import forestry.arboriculture.worldgen.FeatureTree;
import forestry.arboriculture.worldgen.ITreeBlockType;
import forestry.arboriculture.worldgen.TreeBlockTypeLeaf;
import forestry.arboriculture.worldgen.TreeBlockTypeLog;
import forestry.arboriculture.worldgen.TreeContour;
import forestry.core.worldgen.FeatureHelper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;

/**
 * Dracophyllum: a small tree whose thin trunk forks near the top into a few upright branches,
 * each ending in a tight tuft of leaves.
 */
public class FeatureDracophyllum extends FeatureTree {
    /**
     * Set by generateTrunk and read by generateLeaves on the same instance.
     */
    private int trunkHeight = 4;

    /**
     * The 4 passed up matches the field's default trunk height.
     */
    public FeatureDracophyllum(ITreeGenData tree) {
        super(tree, 4, 2);
    }

    @Override
    public void generateTrunk(LevelAccessor world, List<BlockPos> origins, List<BlockPos> endPoints, RandomSource rand,
                              TreeBlockTypeLog log, BlockPos trunkPos) {
        // The log type handed in is ignored; every trunk and branch block is the dracophyllum log.
        ITreeBlockType wood = FATreeBlockTypes.log(CustomBlocks.DRACOPHYLLUM_LOG);
        trunkHeight = 4 + rand.m_188503_(3); // 4-6
        FeatureHelper.generateTreeTrunk(world, origins, rand, wood, trunkPos, trunkHeight, girth, 0, 0.0f, null, 0.0f);
        // The fork starts one below trunkHeight: a height of 5 puts it at offset 4 from trunkPos.
        BlockPos branchPos = trunkPos.m_7918_(0, trunkHeight - 1, 0);
        endPoints.addAll(FeatureHelper.generateBranches(world, rand, wood, branchPos, girth, 0.7f, 0.2f, 2, 3, 0.9f));
    }

    @Override
    protected void generateLeaves(IGenome genome, LevelAccessor world, RandomSource rand, TreeBlockTypeLeaf leaf,
                                  TreeContour contour, BlockPos startPos) {
        // Like the log, the leaf type handed in is unused in favour of dracophyllum leaves.
        ITreeBlockType leaves = FATreeBlockTypes.leaves(CustomBlocks.DRACOPHYLLUM_LEAVES);
        // Tufts use AIR replace mode, while the cap below uses SOFT.
        for (BlockPos pos : contour.getBranchEnds()) {
            FeatureHelper.generateCylinderFromPos(world, leaves, pos, 1.5f, 2, FeatureHelper.EnumReplaceMode.AIR, contour);
        }
        // The cap sits trunkHeight above startPos, 6 for the tallest trunk, girth + 1 wide and 2
        // high.
        FeatureHelper.generateCylinderFromTreeStartPos(world, leaves, startPos.m_7918_(0, trunkHeight, 0), girth,
                girth + 1.0f, 2, FeatureHelper.EnumReplaceMode.SOFT, contour);
    }
}
