// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.multiblock;

import net.minecraft.core.BlockPos;

public interface IMultiblockComponent {
    BlockPos getCoordinates();
}
