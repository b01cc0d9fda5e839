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
 * Aspen: a slender straight trunk with a narrow columnar crown over its upper half and no
 * branches.
 */
public class FeatureAspen extends FeatureTree {
    /**
     * Set by generateTrunk and read by generateLeaves on the same instance.
     */
    private int trunkHeight = 10;

    public FeatureAspen(ITreeGenData tree) {
        super(tree, 10, 4);
    }

    @Override
    public void generateTrunk(LevelAccessor world, List<BlockPos> origins, List<BlockPos> endPoints, RandomSource rand,
                              TreeBlockTypeLog log, BlockPos trunkPos) {
        trunkHeight = 10 + rand.m_188503_(4); // 10-13
        FeatureHelper.generateTreeTrunk(world, origins, rand, FATreeBlockTypes.log(CustomBlocks.ASPEN_LOG), trunkPos,
                trunkHeight, girth, 0, 0.0f, null, 0.0f);
    }

    @Override
    protected void generateLeaves(IGenome genome, LevelAccessor world, RandomSource rand, TreeBlockTypeLeaf leaf,
                                  TreeContour contour, BlockPos startPos) {
        ITreeBlockType leaves = FATreeBlockTypes.leaves(CustomBlocks.ASPEN_LEAVES);
        // From one above the trunk top down to half its height, one layer at a time: a plus shape
        // at the tip, two blocks out through the middle and one and a half at the bottom.
        int top = trunkHeight + 1;
        int bottom = trunkHeight / 2;
        for (int y = top; y >= bottom; y--) {
            float radius = y >= top - 1 ? 0.0f : (y <= bottom + 1 ? 0.5f : 1.0f);
            FeatureHelper.generateCylinderFromTreeStartPos(world, leaves, startPos.m_7918_(0, y, 0), girth, girth + radius, 1,
                    FeatureHelper.EnumReplaceMode.SOFT, contour);
        }
    }
}
