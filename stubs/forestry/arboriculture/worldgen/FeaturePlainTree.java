// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture.worldgen;

import forestry.api.arboriculture.ITreeGenData;
import forestry.api.genetics.IGenome;
import forestry.core.worldgen.FeatureHelper;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;

/**
 * How Forestry's own species grow here: a trunk of their wood (where the wood access holds it)
 * under a round crown of genetic leaves.
 */
public class FeaturePlainTree extends FeatureTree {
    public FeaturePlainTree(ITreeGenData tree) {
        super(tree, 4, 2);
    }

    @Override
    public void generateTrunk(LevelAccessor level, List<BlockPos> branchOrigins, List<BlockPos> branchEnds, RandomSource rand, TreeBlockTypeLog wood, BlockPos startPos) {
        FeatureHelper.generateTreeTrunk(level, branchOrigins, rand, wood, startPos, height, girth, 0, 0.0F, null, 0.0F);
    }

    @Override
    protected void generateLeaves(IGenome genome, LevelAccessor level, RandomSource rand, TreeBlockTypeLeaf leaf, TreeContour contour, BlockPos startPos) {
        FeatureHelper.generateCylinderFromTreeStartPos(level, leaf, startPos.m_6630_(height - 1), girth, girth + 1.5F, 3, FeatureHelper.EnumReplaceMode.SOFT, contour);
    }
}
