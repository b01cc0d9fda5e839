// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture.features;

import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class ArboricultureBlocks {
    /** The genetic leaves block (made on first use). */
    public static final FeatureBlock LEAVES = new FeatureBlock();

    private ArboricultureBlocks() {
    }

    public static final class FeatureBlock {
        private LeavesBlock block;

        public LeavesBlock block() {
            if (block == null) {
                block = new LeavesBlock(BlockBehaviour.Properties.m_284310_());
            }
            return block;
        }

        public BlockState defaultState() {
            return block().m_49966_();
        }
    }
}
