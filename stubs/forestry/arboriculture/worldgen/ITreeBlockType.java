// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.arboriculture.worldgen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;

/** A block a tree feature places (log or leaves). */
public interface ITreeBlockType {
    /** The direction logs are laid in (null for upright). */
    void setDirection(Direction direction);

    boolean setBlock(LevelAccessor level, BlockPos pos);
}
