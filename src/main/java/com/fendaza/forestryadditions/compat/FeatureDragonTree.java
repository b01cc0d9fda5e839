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
 * Dragon tree: a short thick trunk that splits into many upward branches, each carrying a flat
 * leaf pad, so the crown reads as a dense umbrella.
 */
public class FeatureDragonTree extends FeatureTree {
    /**
     * Set by generateTrunk and read by generateLeaves on the same instance.
     */
    private int trunkHeight = 5;

    public FeatureDragonTree(ITreeGenData tree) {
        super(tree, 5, 2);
    }

    @Override
    public void generateTrunk(LevelAccessor world, List<BlockPos> origins, List<BlockPos> endPoints, RandomSource rand,
                              TreeBlockTypeLog log, BlockPos trunkPos) {
        ITreeBlockType wood = FATreeBlockTypes.log(CustomBlocks.DRAGON_TREE_LOG);
        trunkHeight = 5 + rand.m_188503_(3); // 5-7
        FeatureHelper.generateTreeTrunk(world, origins, rand, wood, trunkPos, trunkHeight, girth, 0, 0.0f, null, 0.0f);
        // Steep branches fan out from the trunk top; only their ends get leaves.
        BlockPos branchPos = trunkPos.m_7918_(0, trunkHeight - 1, 0);
        endPoints.addAll(FeatureHelper.generateBranches(world, rand, wood, branchPos, girth, 0.6f, 0.3f,
                3 + rand.m_188503_(2), 6, 0.9f));
    }

    @Override
    protected void generateLeaves(IGenome genome, LevelAccessor world, RandomSource rand, TreeBlockTypeLeaf leaf,
                                  TreeContour contour, BlockPos startPos) {
        ITreeBlockType leaves = FATreeBlockTypes.leaves(CustomBlocks.DRAGON_TREE_LEAVES);
        // A pad at each branch end: one wide flat layer with a smaller one under it.
        for (BlockPos pos : contour.getBranchEnds()) {
            FeatureHelper.generateCylinderFromPos(world, leaves, pos.m_6630_(1), 2.5f, 1, FeatureHelper.EnumReplaceMode.AIR, contour);
            FeatureHelper.generateCylinderFromPos(world, leaves, pos, 1.5f, 1, FeatureHelper.EnumReplaceMode.AIR, contour);
        }
        // The trunk top is closed by a low central pad.
        FeatureHelper.generateCylinderFromTreeStartPos(world, leaves, startPos.m_7918_(0, trunkHeight, 0), girth,
                girth + 2.0f, 2, FeatureHelper.EnumReplaceMode.SOFT, contour);
    }
}
