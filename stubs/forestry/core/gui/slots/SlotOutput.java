// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.gui.slots;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A slot items can only be taken from. */
public class SlotOutput extends Slot {
    public SlotOutput(Container inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        return false;
    }
}
