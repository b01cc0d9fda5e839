// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.utils;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public final class InventoryUtil {
    private InventoryUtil() {
    }

    /**
     * Adds the stack to the slots start..start+count-1, filling matching stacks first, then empty
     * slots. With all, nothing is added unless the whole stack fits. Without doAdd only checks.
     * Returns true when the whole stack fits (all) or some of it fits (not all).
     */
    public static boolean tryAddStack(Container inventory, ItemStack stack, int start, int count, boolean all, boolean doAdd) {
        if (stack.m_41619_()) {
            return true;
        }
        int fits = 0;
        int wanted = stack.m_41613_();
        for (int slot = start; slot < start + count && fits < wanted; slot++) {
            ItemStack present = inventory.m_8020_(slot);
            if (present.m_41619_()) {
                fits += stack.m_41741_();
            } else if (ItemStack.m_150942_(present, stack)) {
                fits += Math.max(0, present.m_41741_() - present.m_41613_());
            }
        }
        if (all && fits < wanted) {
            return false;
        }
        if (fits <= 0) {
            return false;
        }
        if (doAdd) {
            ItemStack rest = stack.m_41777_();
            for (int slot = start; slot < start + count && !rest.m_41619_(); slot++) {
                ItemStack present = inventory.m_8020_(slot);
                if (!present.m_41619_() && ItemStack.m_150942_(present, rest)) {
                    int moved = Math.min(rest.m_41613_(), present.m_41741_() - present.m_41613_());
                    if (moved > 0) {
                        present.m_41769_(moved);
                        rest.m_41774_(moved);
                        inventory.m_6836_(slot, present);
                    }
                }
            }
            for (int slot = start; slot < start + count && !rest.m_41619_(); slot++) {
                if (inventory.m_8020_(slot).m_41619_()) {
                    ItemStack placed = rest.m_41777_();
                    placed.m_41764_(Math.min(rest.m_41613_(), rest.m_41741_()));
                    rest.m_41774_(placed.m_41613_());
                    inventory.m_6836_(slot, placed);
                }
            }
        }
        return true;
    }
}
