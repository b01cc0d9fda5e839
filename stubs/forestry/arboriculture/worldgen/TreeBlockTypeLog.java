// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture.worldgen;

import forestry.api.arboriculture.IWoodType;
import forestry.api.arboriculture.TreeManager;
import forestry.api.arboriculture.WoodBlockKind;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/** The log block registered for a wood type in the wood access. */
public class TreeBlockTypeLog implements ITreeBlockType {
    private final IWoodType woodType;
    @Nullable
    private Direction direction;

    public TreeBlockTypeLog(IWoodType woodType) {
        this.woodType = woodType;
    }

    @Override
    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    @Nullable
    public Direction getDirection() {
        return direction;
    }

    @Override
    public boolean setBlock(LevelAccessor level, BlockPos pos) {
        BlockState log = TreeManager.woodAccess.getBlock(woodType, WoodBlockKind.LOG, false);
        return log != null && level.m_7731_(pos, log, 19);
    }
}
