// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.utils;

import forestry.api.lepidopterology.IButterflyNursery;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.LeavesBlock;

public final class TreeUtil {
    private TreeUtil() {
    }

    /** Vanilla leaves can be turned into a nursery. */
    public static boolean canCreateNursery(Level level, BlockPos pos) {
        return level.m_8055_(pos).m_60734_() instanceof LeavesBlock;
    }

    /** The nursery at pos; with create, vanilla leaves there are not converted by the stand-in. */
    @Nullable
    public static IButterflyNursery getOrCreateNursery(LevelAccessor level, BlockPos pos, boolean create) {
        return level.m_7702_(pos) instanceof IButterflyNursery nursery ? nursery : null;
    }
}
