// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.genetics.pollen;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

public interface IPollenManager {
    /** Pollen of the first registered pollen type that gives some at this place, or null. */
    @Nullable
    IPollen<?> getPollen(LevelAccessor level, BlockPos pos, @Nullable Object pollinator);
}
