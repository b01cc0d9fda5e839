// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture.features;

import forestry.api.arboriculture.IToolGrafter;
import forestry.api.arboriculture.genetics.TreeLifeStage;
import forestry.arboriculture.tiles.TileLeaves;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class ArboricultureBlocks {
    /** The genetic leaves block (made on first use). */
    public static final FeatureBlock LEAVES = new FeatureBlock();
    /** The genetic leaves' block entity: the tree they belong to. */
    public static final BlockEntityType<TileLeaves> TILE_LEAVES = BlockEntityType.Builder.<TileLeaves>m_155273_(
            (pos, state) -> new TileLeaves(ArboricultureBlocks.TILE_LEAVES, pos, state), LEAVES.block()).m_58966_(null);

    private ArboricultureBlocks() {
    }

    public static final class FeatureBlock {
        private LeavesBlock block;

        public LeavesBlock block() {
            if (block == null) {
                block = new GeneticLeavesBlock();
            }
            return block;
        }

        public BlockState defaultState() {
            return block().m_49966_();
        }
    }

    /**
     * Leaves that hold a TileLeaves. Random ticks ripen their fruit; a player breaking them gets
     * the ripe fruit's products and, by a chance a grafter raises, saplings of the tree.
     */
    private static final class GeneticLeavesBlock extends LeavesBlock implements EntityBlock {
        GeneticLeavesBlock() {
            super(BlockBehaviour.Properties.m_284310_().m_60977_());
        }

        @Override
        public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
            if (level.m_7702_(pos) instanceof TileLeaves leaves) {
                leaves.onRandomTick();
            }
        }

        @Override
        public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity, ItemStack tool) {
            if (blockEntity instanceof TileLeaves leaves) {
                leaves.pickFruit(level.f_46441_).forEach(stack -> m_49840_(level, pos, stack));
                float modifier = tool.m_41720_() instanceof IToolGrafter grafter ? grafter.getSaplingModifier(tool, level, player, pos) : 1.0F;
                leaves.getSaplings(modifier).forEach(sapling -> m_49840_(level, pos, sapling.createStack(TreeLifeStage.SAPLING)));
            }
        }

        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return TILE_LEAVES.create(pos, state);
        }
    }
}
