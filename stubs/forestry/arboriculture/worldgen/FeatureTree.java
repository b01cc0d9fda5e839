// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture.worldgen;

import forestry.api.arboriculture.ITreeGenData;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.alleles.TreeChromosomes;
import forestry.arboriculture.genetics.TreeSpecies;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;

/**
 * Grows a tree: the subclass lays the trunk (collecting branch ends), then the leaves around the
 * contour of those ends. Girth comes from the tree's girth allele; the height from the base
 * height, a random extra up to the variation, and the height allele.
 */
public abstract class FeatureTree {
    protected final ITreeGenData tree;
    protected final int baseHeight;
    protected final int heightVariation;
    protected int girth;
    protected int height;

    protected FeatureTree(ITreeGenData tree, int baseHeight, int heightVariation) {
        this.tree = tree;
        this.baseHeight = baseHeight;
        this.heightVariation = heightVariation;
    }

    public abstract void generateTrunk(LevelAccessor level, List<BlockPos> branchOrigins, List<BlockPos> branchEnds, RandomSource rand, TreeBlockTypeLog wood, BlockPos startPos);

    protected abstract void generateLeaves(IGenome genome, LevelAccessor level, RandomSource rand, TreeBlockTypeLeaf leaf, TreeContour contour, BlockPos startPos);

    /** Grows the tree at pos; returns the contour (branch ends and leaves placed). */
    public TreeContour place(LevelAccessor level, RandomSource rand, BlockPos pos) {
        IGenome genome = tree.getGenome();
        girth = genome.getActiveValue(TreeChromosomes.GIRTH);
        float heightModifier = genome.getActiveValue(TreeChromosomes.HEIGHT);
        height = Math.max(1, Math.round((baseHeight + rand.m_188503_(Math.max(1, heightVariation))) * heightModifier));
        TreeSpecies species = genome.getActiveSpecies();
        List<BlockPos> origins = new ArrayList<>();
        List<BlockPos> ends = new ArrayList<>();
        generateTrunk(level, origins, ends, rand, new TreeBlockTypeLog(species.getWoodType()), pos);
        TreeContour contour = new TreeContour(ends);
        generateLeaves(genome, level, rand, new TreeBlockTypeLeaf(tree), contour, pos);
        return contour;
    }
}
