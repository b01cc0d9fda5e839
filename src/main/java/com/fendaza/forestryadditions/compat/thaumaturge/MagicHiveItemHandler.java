/*
 * Exposes the hive inventory as a NeoForge item handler for automation. Inserts reach only the
 * queen, drone and frame slots that canSlotAccept allows, and extraction is limited to the nine
 * output slots. Writes go through the inventory's setItem, so its change callback and frame
 * trimming still apply.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public record MagicHiveItemHandler(MagicHiveInventory inventory) implements IItemHandler {
    @Override public int getSlots() { return MagicHiveInventory.SIZE; }
    @Override public ItemStack getStackInSlot(int slot) { return inventory.getItem(slot); }
    /**
     * Frame slots 11-13 hold one item and the rest allow 64, which insertItem further caps by the
     * item's own max stack size.
     */
    @Override public int getSlotLimit(int slot) { return slot >= MagicHiveInventory.FRAME_START ? 1 : 64; }
    @Override public boolean isItemValid(int slot, ItemStack stack) {
        if (slot >= MagicHiveInventory.OUTPUT_START && slot < MagicHiveInventory.OUTPUT_START + MagicHiveInventory.OUTPUT_COUNT) return false;
        return inventory.canSlotAccept(slot, stack);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty() || !isItemValid(slot, stack)) return stack;
        var current = inventory.getItem(slot);
        // Only merges with the same item and components; a different item in the slot refuses the
        // whole stack.
        if (!current.isEmpty() && !ItemStack.isSameItemSameComponents(current, stack)) return stack;
        // Example: inserting 40 of an item with max stack 64 into a slot holding 30 moves min(40,
        // 64 - 30) = 34 and returns 6.
        int moved = Math.min(stack.getCount(), Math.min(getSlotLimit(slot), stack.getMaxStackSize()) - current.getCount());
        if (moved <= 0) return stack;
        if (!simulate) inventory.setItem(slot, stack.copyWithCount(current.getCount() + moved));
        return stack.getCount() == moved ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (slot < MagicHiveInventory.OUTPUT_START || slot >= MagicHiveInventory.OUTPUT_START + MagicHiveInventory.OUTPUT_COUNT || amount <= 0) return ItemStack.EMPTY;
        var stack = inventory.getItem(slot);
        if (stack.isEmpty()) return ItemStack.EMPTY;
        // Removal is capped by the amount asked, the slot's count and the max stack size. Asking
        // for 100 from a slot of 20 takes 20 and empties the slot.
        int moved = Math.min(amount, Math.min(stack.getCount(), stack.getMaxStackSize()));
        var result = stack.copyWithCount(moved);
        if (!simulate) inventory.setItem(slot, stack.getCount() == moved ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - moved));
        return result;
    }
}
