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
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

/**
 * One generator for the four orchard species: a short trunk, a few spreading branches and a round
 * crown, sized by the Kind. The leaves are the genetic leaves Forestry hands in, so the species'
 * fruit allele can ripen on them; the trunk and branches use the Kind's own log.
 */
public class FeatureOrchardTree extends FeatureTree {
    public enum Kind {
        /**
         * Columns: log, shortest trunk, extra random trunk height, crown radius beyond the girth.
         */
        MANGO(CustomBlocks.MANGO_LOG, 5, 3, 3.5f),
        QUINCE(CustomBlocks.QUINCE_LOG, 4, 2, 2.5f),
        PEACH(CustomBlocks.PEACH_LOG, 3, 2, 3.0f),
        LOVE_TREE(CustomBlocks.LOVE_TREE_LOG, 4, 3, 3.0f);

        private final RegistryObject<Block> log;
        private final int minTrunk;
        private final int trunkVariance;
        private final float crownRadius;

        Kind(RegistryObject<Block> log, int minTrunk, int trunkVariance, float crownRadius) {
            this.log = log;
            this.minTrunk = minTrunk;
            this.trunkVariance = trunkVariance;
            this.crownRadius = crownRadius;
        }
    }

    private final Kind kind;
    /**
     * Set by generateTrunk and read by generateLeaves on the same instance.
     */
    private int trunkHeight;

    public FeatureOrchardTree(ITreeGenData tree, Kind kind) {
        super(tree, kind.minTrunk, kind.trunkVariance);
        this.kind = kind;
        this.trunkHeight = kind.minTrunk;
    }

    @Override
    public void generateTrunk(LevelAccessor world, List<BlockPos> origins, List<BlockPos> endPoints, RandomSource rand,
                              TreeBlockTypeLog log, BlockPos trunkPos) {
        ITreeBlockType wood = FATreeBlockTypes.log(kind.log);
        trunkHeight = kind.minTrunk + rand.m_188503_(kind.trunkVariance);
        FeatureHelper.generateTreeTrunk(world, origins, rand, wood, trunkPos, trunkHeight, girth, 0, 0.0f, null, 0.0f);
        BlockPos branchPos = trunkPos.m_7918_(0, trunkHeight - 2, 0);
        endPoints.addAll(FeatureHelper.generateBranches(world, rand, wood, branchPos, girth, 0.35f, 0.4f,
                Math.round(kind.crownRadius), 3, 0.75f));
    }

    @Override
    protected void generateLeaves(IGenome genome, LevelAccessor world, RandomSource rand, TreeBlockTypeLeaf leaf,
                                  TreeContour contour, BlockPos startPos) {
        float radius = kind.crownRadius;
        // Crown from one above the trunk top down three layers: narrow, full, full, narrow.
        int y = trunkHeight + 1;
        FeatureHelper.generateCylinderFromTreeStartPos(world, leaf, startPos.m_7918_(0, y--, 0), girth, girth + radius - 1.5f, 1,
                FeatureHelper.EnumReplaceMode.SOFT, contour);
        FeatureHelper.generateCylinderFromTreeStartPos(world, leaf, startPos.m_7918_(0, y--, 0), girth, girth + radius, 1,
                FeatureHelper.EnumReplaceMode.SOFT, contour);
        FeatureHelper.generateCylinderFromTreeStartPos(world, leaf, startPos.m_7918_(0, y--, 0), girth, girth + radius, 1,
                FeatureHelper.EnumReplaceMode.SOFT, contour);
        FeatureHelper.generateCylinderFromTreeStartPos(world, leaf, startPos.m_7918_(0, y, 0), girth, girth + radius - 1.0f, 1,
                FeatureHelper.EnumReplaceMode.SOFT, contour);

        for (BlockPos pos : contour.getBranchEnds()) {
            FeatureHelper.generateCylinderFromPos(world, leaf, pos, 1.5f, 2, FeatureHelper.EnumReplaceMode.AIR, contour);
        }
    }
}
