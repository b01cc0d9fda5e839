/*
 * Builds a magnolia tree from the magnolia log and leaf blocks in CustomBlocks, ignoring the log
 * and leaf types passed in. generateTrunk places a trunk of 5 or 6 blocks, grows branches from
 * just above its middle and appends the branch positions it gets back to endPoints. generateLeaves
 * then puts a leaf ball around each branch end the contour reports and a leaf cap at the trunk
 * top. The trunkHeight field carries the height from one step to the next, so generateTrunk must
 * run before generateLeaves on the same instance, or the cap sits at the starting value of 5.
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
 * Magnolia: a short trunk with wide, low-angled branches and round leaf balls on every branch end
 * and on the trunk top, giving a broad, open crown.
 */
public class FeatureMagnolia extends FeatureTree {
    /**
     * Set by generateTrunk and read by generateLeaves on the same instance.
     */
    private int trunkHeight = 5;

    public FeatureMagnolia(ITreeGenData tree) {
        super(tree, 5, 2);
    }

    @Override
    public void generateTrunk(LevelAccessor world, List<BlockPos> origins, List<BlockPos> endPoints, RandomSource rand,
                              TreeBlockTypeLog log, BlockPos trunkPos) {
        ITreeBlockType wood = FATreeBlockTypes.log(CustomBlocks.MAGNOLIA_LOG);
        trunkHeight = 5 + rand.m_188503_(2); // 5-6
        FeatureHelper.generateTreeTrunk(world, origins, rand, wood, trunkPos, trunkHeight, girth, 0, 0.0f, null, 0.0f);
        // Integer division: a trunk of 5 starts the branches 3 above trunkPos, a trunk of 6 starts
        // them 4 above.
        BlockPos branchPos = trunkPos.m_7918_(0, trunkHeight / 2 + 1, 0);
        // Only the positions returned by generateBranches are added to endPoints.
        endPoints.addAll(FeatureHelper.generateBranches(world, rand, wood, branchPos, girth, 0.3f, 0.5f,
                3 + rand.m_188503_(2), 4, 0.85f));
    }

    @Override
    protected void generateLeaves(IGenome genome, LevelAccessor world, RandomSource rand, TreeBlockTypeLeaf leaf,
                                  TreeContour contour, BlockPos startPos) {
        ITreeBlockType leaves = FATreeBlockTypes.leaves(CustomBlocks.MAGNOLIA_LEAVES);
        for (BlockPos pos : contour.getBranchEnds()) {
            // A ball: narrow below and above, wide through the middle.
            FeatureHelper.generateCylinderFromPos(world, leaves, pos.m_6625_(1), 1.5f, 1, FeatureHelper.EnumReplaceMode.AIR, contour);
            // The three layers use AIR replacement, while the trunk-top cap below uses SOFT
            // replacement.
            FeatureHelper.generateCylinderFromPos(world, leaves, pos, 2.5f, 2, FeatureHelper.EnumReplaceMode.AIR, contour);
            FeatureHelper.generateCylinderFromPos(world, leaves, pos.m_6630_(2), 1.5f, 1, FeatureHelper.EnumReplaceMode.AIR, contour);
        }
        // Reads the trunkHeight left by the last generateTrunk call, so the cap lands level with
        // the trunk top and widens by 2 beyond the girth.
        FeatureHelper.generateCylinderFromTreeStartPos(world, leaves, startPos.m_7918_(0, trunkHeight, 0), girth,
                girth + 2.0f, 2, FeatureHelper.EnumReplaceMode.SOFT, contour);
    }
}
