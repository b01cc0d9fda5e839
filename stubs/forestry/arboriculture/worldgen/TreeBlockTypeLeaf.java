// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture.worldgen;

import forestry.api.arboriculture.ITreeGenData;
import forestry.api.arboriculture.genetics.IFruit;
import forestry.api.arboriculture.genetics.ITree;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.alleles.TreeChromosomes;
import forestry.arboriculture.features.ArboricultureBlocks;
import forestry.arboriculture.tiles.TileLeaves;
import forestry.core.tiles.TileUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;

/** Genetic leaves, each holding its own copy of the tree that grows them, bearing its fruit or not. */
public class TreeBlockTypeLeaf implements ITreeBlockType {
    private final ITreeGenData tree;

    public TreeBlockTypeLeaf(ITreeGenData tree) {
        this.tree = tree;
    }

    @Override
    public void setDirection(Direction direction) {
    }

    @Override
    public boolean setBlock(LevelAccessor level, BlockPos pos) {
        if (!level.m_7731_(pos, ArboricultureBlocks.LEAVES.defaultState(), 19)) {
            return false;
        }
        TileLeaves leaves = TileUtil.getTile(level, pos, TileLeaves.class);
        if (leaves != null && tree instanceof ITree individual) {
            // A leaf bears fruit when the tree's fruit grows on leaves and a roll falls within its chance.
            IGenome genome = individual.getGenome();
            IFruit fruit = genome.getActiveValue(TreeChromosomes.FRUIT);
            leaves.setFruit((ITree) individual.copy(), fruit != null && fruit.isFruitLeaf() && level.m_213780_().m_188501_() < fruit.getFruitChance(genome, level));
        }
        return true;
    }
}
