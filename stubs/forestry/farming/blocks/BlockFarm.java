// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.farming.blocks;

import forestry.farming.multiblock.TileFarm;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** A plain multifarm block, holding its farm part. */
public class BlockFarm extends Block implements EntityBlock {
    public BlockFarm(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new TileFarm(pos, state);
    }
}
