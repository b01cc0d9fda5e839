// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

/** Slot-based item storage. insert returns the remainder, extract the stack taken. */
public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, ItemStack stack);
}
