/*
 * Holds a bee housing's fourteen slots (queen, drone, nine outputs and three frames) and runs a
 * callback after changes. canSlotAccept sets the slot rules, and frame slots keep one item each.
 * Housing logic reads the queen and drone through the getters and adds products to the output
 * range with addProduct. Taking items through a face is limited to the output slots.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import forestry.api.apiculture.IBeeHousingInventory;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.hives.IHiveFrame;
import forestry.core.platform.inventory.InventoryAdapterRestricted;
import forestry.core.platform.util.InventoryUtil;
import forestry.core.platform.util.SpeciesUtil;

import java.util.stream.IntStream;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public final class MagicHiveInventory extends InventoryAdapterRestricted implements IBeeHousingInventory {
    /**
     * Slot layout is 0 queen, 1 drone, 2-10 output and 11-13 frames, so SIZE is 2 + 9 + 3 = 14.
     */
    public static final int QUEEN = 0, DRONE = 1, OUTPUT_START = 2, OUTPUT_COUNT = 9,
            FRAME_START = 11, FRAME_COUNT = 3, SIZE = 14;

    /**
     * May be null, in which case setChanged only does the base update.
     */
    private final Runnable changed;

    public MagicHiveInventory(Runnable changed) {
        super(SIZE, "MagicHive");
        this.changed = changed;
    }

    @Override
    public void setChanged() {
        super.setChanged();
        if (changed != null) changed.run();
    }

    @Override
    public boolean canSlotAccept(int slot, ItemStack stack) {
        // Empty stacks pass every slot, so clearing a slot is never refused.
        if (stack.isEmpty()) return true;
        var stage = SpeciesUtil.BEE_TYPE.get().getLifeStage(stack);
        if (slot == QUEEN) return stage == BeeLifeStage.QUEEN || stage == BeeLifeStage.PRINCESS;
        if (slot == DRONE) return stage == BeeLifeStage.DRONE;
        // Output slots 2-10 fail this frame range test, so this check rejects any item placed
        // there.
        return slot >= FRAME_START && slot < FRAME_START + FRAME_COUNT && stack.getItem() instanceof IHiveFrame;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Frame slots are trimmed to one item. Setting a stack of 3 frames into slot 12 stores
        // only 1, and the other 2 are not kept here.
        super.setItem(slot, slot >= FRAME_START && !stack.isEmpty() ? stack.copyWithCount(1) : stack);
        setChanged();
    }

    @Override
    public ItemStack removeItem(int slot, int count) {
        var removed = super.removeItem(slot, count);
        if (!removed.isEmpty()) setChanged();
        return removed;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        var removed = super.removeItemNoUpdate(slot);
        if (!removed.isEmpty()) setChanged();
        return removed;
    }

    @Override
    public int[] getSlotsForFace(Direction side) {
        return IntStream.range(0, SIZE).toArray();
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
        return slot >= OUTPUT_START && slot < OUTPUT_START + OUTPUT_COUNT;
    }

    @Override public ItemStack getQueen() { return getItem(QUEEN); }
    @Override public ItemStack getDrone() { return getItem(DRONE); }
    public void setQueen(ItemStack stack) { setItem(QUEEN, stack); }
    public void setDrone(ItemStack stack) { setItem(DRONE, stack); }
    /**
     * Passes a copy so the caller's stack is untouched by the add. An empty stack counts as added,
     * and products only go to slots 2-10.
     */
    @Override public boolean addProduct(ItemStack stack, boolean simulate) {
        return stack.isEmpty() || InventoryUtil.tryAddStack(this, stack.copy(), OUTPUT_START, OUTPUT_COUNT, simulate, true);
    }
}
