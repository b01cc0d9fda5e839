// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.tiles;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class TileUtil {
    private TileUtil() {
    }

    /** The block entity at pos when it is of the class, else null. */
    @Nullable
    public static <T> T getTile(LevelAccessor level, BlockPos pos, Class<T> tileClass) {
        BlockEntity tile = level.m_7702_(pos);
        return tileClass.isInstance(tile) ? tileClass.cast(tile) : null;
    }
}
