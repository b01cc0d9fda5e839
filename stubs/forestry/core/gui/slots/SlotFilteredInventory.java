// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.gui.slots;

import forestry.core.inventory.IFilterSlotDelegate;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A slot taking only what the inventory's canSlotAccept allows. */
public class SlotFilteredInventory extends Slot {
    private final IFilterSlotDelegate filter;
    private final int index;
    private int stackLimit = 64;

    public <T extends Container & IFilterSlotDelegate> SlotFilteredInventory(T inventory, int index, int x, int y) {
        super(inventory, index, x, y);
        this.filter = inventory;
        this.index = index;
    }

    public SlotFilteredInventory setStackLimit(int limit) {
        this.stackLimit = limit;
        return this;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return filter.canSlotAccept(index, stack);
    }

    @Override
    public int m_6641_() {
        return stackLimit;
    }
}
