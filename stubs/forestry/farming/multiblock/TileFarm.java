// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.farming.multiblock;

import forestry.api.multiblock.IMultiblockComponent;
import forestry.core.ForestryContent;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The block entity of a multifarm block: one part of the farm its logic finds. */
public class TileFarm extends BlockEntity implements IMultiblockComponent {
    private final MultiblockLogicFarm logic = new MultiblockLogicFarm(this);

    public TileFarm(BlockPos pos, BlockState state) {
        super(ForestryContent.FARM_TILE, pos, state);
    }

    public MultiblockLogicFarm getMultiblockLogic() {
        return logic;
    }

    @Override
    public BlockPos getCoordinates() {
        return f_58858_;
    }
}
