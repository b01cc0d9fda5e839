/*
 * Exposes the hive's 14 inventory slots to automation through the item-handler interface, reading
 * and writing the backing inventory directly. Slots 0 and 1 and the frame slots 11..13 take
 * insertion only, subject to the inventory's own per-slot acceptance check, while product slots
 * 2..10 can only be extracted from.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public record MagicHiveItemHandler(MagicHiveInventory inventory) implements IItemHandler {
    @Override
    public int getSlots() {
        return 14;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return inventory.m_8020_(slot);
    }

    @Override
    public int getSlotLimit(int slot) {
        // Slots 11..13 hold one item each; every other slot allows up to 64, further capped by the
        // stack's own maximum in insertItem.
        return slot >= 11 ? 1 : 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        // Product slots (2..10) accept no insertion
        return (slot < 2 || slot >= 11) && inventory.canSlotAccept(slot, stack);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.m_41619_() || !isItemValid(slot, stack)) {
            return stack;
        }

        ItemStack existing = inventory.m_8020_(slot);
        if (!existing.m_41619_() && !ItemStack.m_150942_(existing, stack)) {
            return stack;
        }

        // Room left in the slot: limit 64, max stack 16 and 10 already present give 6, so a stack
        // of 8 inserts 6 and returns 2.
        int limit = Math.min(getSlotLimit(slot), stack.m_41741_()) - existing.m_41613_();
        int inserted = Math.min(stack.m_41613_(), limit);
        if (inserted <= 0) {
            return stack;
        }

        if (!simulate) {
            // The written stack is built from the incoming stack with the combined count,
            // replacing the slot content rather than growing the existing stack.
            ItemStack merged = stack.m_255036_(existing.m_41613_() + inserted);
            inventory.m_6836_(slot, merged);
        }

        return stack.m_41613_() == inserted ? ItemStack.f_41583_ : stack.m_255036_(stack.m_41613_() - inserted);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        // Only product slots (2..10) can be extracted from
        if (slot < 2 || slot >= 11 || amount <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack existing = inventory.m_8020_(slot);
        if (existing.m_41619_()) {
            return ItemStack.f_41583_;
        }
        int extracted = Math.min(amount, Math.min(existing.m_41613_(), existing.m_41741_()));
        ItemStack result = existing.m_255036_(extracted);
        if (!simulate) {
            inventory.m_6836_(slot, existing.m_41613_() == extracted ? ItemStack.f_41583_ : existing.m_255036_(existing.m_41613_() - extracted));
        }
        return result;
    }
}
