// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.inventory;

import net.minecraft.world.Container;

public interface IInventoryAdapter extends Container, IFilterSlotDelegate {
}
