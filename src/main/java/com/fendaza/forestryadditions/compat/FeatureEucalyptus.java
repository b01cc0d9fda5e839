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
 * Eucalyptus: a tall, straight, thin trunk, bare for most of its height, with short branches in
 * the upper third and loose leaf clumps at their ends and at the top.
 */
public class FeatureEucalyptus extends FeatureTree {
    /**
     * Set by generateTrunk and read by generateLeaves on the same instance.
     */
    private int trunkHeight = 14;

    public FeatureEucalyptus(ITreeGenData tree) {
        super(tree, 14, 5);
    }

    @Override
    public void generateTrunk(LevelAccessor world, List<BlockPos> origins, List<BlockPos> endPoints, RandomSource rand,
                              TreeBlockTypeLog log, BlockPos trunkPos) {
        ITreeBlockType wood = FATreeBlockTypes.log(CustomBlocks.EUCALYPTUS_LOG);
        trunkHeight = 14 + rand.m_188503_(6); // 14-19
        FeatureHelper.generateTreeTrunk(world, origins, rand, wood, trunkPos, trunkHeight, girth, 0, 0.0f, null, 0.0f);
        // Two tiers of short branches, both in the upper third of the trunk.
        BlockPos upper = trunkPos.m_7918_(0, trunkHeight - 3, 0);
        endPoints.addAll(FeatureHelper.generateBranches(world, rand, wood, upper, girth, 0.4f, 0.2f, 3, 3, 0.8f));
        BlockPos lower = trunkPos.m_7918_(0, trunkHeight * 2 / 3, 0);
        endPoints.addAll(FeatureHelper.generateBranches(world, rand, wood, lower, girth, 0.35f, 0.2f, 2, 2, 0.6f));
    }

    @Override
    protected void generateLeaves(IGenome genome, LevelAccessor world, RandomSource rand, TreeBlockTypeLeaf leaf,
                                  TreeContour contour, BlockPos startPos) {
        ITreeBlockType leaves = FATreeBlockTypes.leaves(CustomBlocks.EUCALYPTUS_LEAVES);
        for (BlockPos pos : contour.getBranchEnds()) {
            FeatureHelper.generateCylinderFromPos(world, leaves, pos, 2.0f, 2, FeatureHelper.EnumReplaceMode.AIR, contour);
        }
        // A small cap over the trunk top, narrowing upward.
        int y = trunkHeight + 1;
        FeatureHelper.generateCylinderFromTreeStartPos(world, leaves, startPos.m_7918_(0, y--, 0), girth, girth + 0.5f, 1,
                FeatureHelper.EnumReplaceMode.SOFT, contour);
        FeatureHelper.generateCylinderFromTreeStartPos(world, leaves, startPos.m_7918_(0, y--, 0), girth, girth + 1.5f, 1,
                FeatureHelper.EnumReplaceMode.SOFT, contour);
        FeatureHelper.generateCylinderFromTreeStartPos(world, leaves, startPos.m_7918_(0, y, 0), girth, girth + 2.0f, 1,
                FeatureHelper.EnumReplaceMode.SOFT, contour);
    }
}
