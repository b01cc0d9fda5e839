/*
 * Five-slot inventory that holds only hive frames or nothing, one item per slot. The limit of one
 * is enforced both through the maximum stack size and by trimming in setItem, and the vanilla
 * placement check shares the Forestry acceptance rule.
 */
package com.fendaza.forestryadditions.apiculture;

import forestry.api.apiculture.hives.IHiveFrame;
import forestry.core.inventory.InventoryAdapter;

import net.minecraft.world.item.ItemStack;

public class AlvearyFrameInventory extends InventoryAdapter {
    public static final int SLOT_COUNT = 5;
    public static final int STACK_LIMIT = 1;

    public AlvearyFrameInventory() {
        super(SLOT_COUNT, "frames");
    }

    @Override
    public int m_6893_() {
        return STACK_LIMIT;
    }

    @Override
    public void m_6836_(int slotIndex, ItemStack stack) {
        // Trims a copy, so the caller's stack is left as it was; for example, a stack of 3 frames
        // is stored as 1, and the other 2 are not returned.
        if (!stack.m_41619_() && stack.m_41613_() > STACK_LIMIT) {
            ItemStack limited = stack.m_41777_();
            limited.m_41764_(STACK_LIMIT);
            stack = limited;
        }
        super.m_6836_(slotIndex, stack);
    }

    @Override
    public boolean canSlotAccept(int slotIndex, ItemStack stack) {
        return stack.m_41619_() || stack.m_41720_() instanceof IHiveFrame;
    }

    @Override
    public boolean m_7013_(int slotIndex, ItemStack stack) {
        return canSlotAccept(slotIndex, stack);
    }
}
