package com.fendaza.forestryadditions.compat;

import forestry.api.arboriculture.ITreeGenData;
import forestry.api.genetics.IGenome;
import forestry.arboriculture.worldgen.FeatureTree;
import forestry.arboriculture.worldgen.TreeBlockTypeLeaf;
import forestry.arboriculture.worldgen.TreeBlockTypeLog;
import forestry.arboriculture.worldgen.TreeContour;
import forestry.core.worldgen.FeatureHelper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;

/**
 * Apple-shaped tree: a short trunk, a few low branches and a rounded crown. It places the wood and
 * leaves Forestry hands in, so it suits any species; subclasses such as FeatureAngelOak override
 * both steps with their own shape and blocks.
 */
public class FeatureApple extends FeatureTree {
    private int trunkHeight = 4;

    public FeatureApple(ITreeGenData tree) {
        super(tree, 4, 2);
    }

    @Override
    public void generateTrunk(LevelAccessor world, List<BlockPos> origins, List<BlockPos> endPoints, RandomSource rand,
                              TreeBlockTypeLog log, BlockPos trunkPos) {
        trunkHeight = 4 + rand.m_188503_(2); // 4-5
        FeatureHelper.generateTreeTrunk(world, origins, rand, log, trunkPos, trunkHeight, girth, 0, 0.0f, null, 0.0f);
        // Short branches from the upper half of the trunk; their ends carry extra leaf balls.
        BlockPos branchPos = trunkPos.m_7918_(0, trunkHeight - 2, 0);
        endPoints.addAll(FeatureHelper.generateBranches(world, rand, log, branchPos, girth, 0.4f, 0.25f, 2, 3, 0.6f));
    }

    @Override
    protected void generateLeaves(IGenome genome, LevelAccessor world, RandomSource rand, TreeBlockTypeLeaf leaf,
                                  TreeContour contour, BlockPos startPos) {
        // Crown: a narrow top, two wide layers and a narrower bottom layer around the trunk top.
        int y = trunkHeight + 1;
        FeatureHelper.generateCylinderFromTreeStartPos(world, leaf, startPos.m_7918_(0, y--, 0), girth, girth + 1.0f, 1,
                FeatureHelper.EnumReplaceMode.SOFT, contour);
        FeatureHelper.generateCylinderFromTreeStartPos(world, leaf, startPos.m_7918_(0, y--, 0), girth, girth + 2.5f, 1,
                FeatureHelper.EnumReplaceMode.SOFT, contour);
        FeatureHelper.generateCylinderFromTreeStartPos(world, leaf, startPos.m_7918_(0, y--, 0), girth, girth + 2.5f, 1,
                FeatureHelper.EnumReplaceMode.SOFT, contour);
        FeatureHelper.generateCylinderFromTreeStartPos(world, leaf, startPos.m_7918_(0, y, 0), girth, girth + 1.5f, 1,
                FeatureHelper.EnumReplaceMode.SOFT, contour);

        for (BlockPos pos : contour.getBranchEnds()) {
            FeatureHelper.generateCylinderFromPos(world, leaf, pos, 1.5f, 2, FeatureHelper.EnumReplaceMode.AIR, contour);
        }
    }
}
