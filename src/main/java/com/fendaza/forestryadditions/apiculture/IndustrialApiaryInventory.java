/*
 * Holds one chamber's eleven slots: a queen slot, a drone slot, three product slots and six bee
 * output slots. Only the queen and drone slots accept insertion, while extraction through a face
 * is allowed from index 2 up. addProduct routes Forestry's output by whether the item is a bee.
 * Every change is forwarded to a listener supplied by the owner.
 */
package com.fendaza.forestryadditions.apiculture;

import forestry.api.apiculture.IBeeHousingInventory;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.core.genetics.ILifeStage;
import forestry.core.platform.inventory.InventoryAdapterRestricted;
import forestry.core.platform.util.InventoryUtil;
import forestry.core.platform.util.SpeciesUtil;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public final class IndustrialApiaryInventory extends InventoryAdapterRestricted implements IBeeHousingInventory {
    public static final int SLOT_QUEEN = 0;
    public static final int SLOT_DRONE = 1;
    public static final int SLOT_PRODUCT_START = 2;
    public static final int SLOT_PRODUCT_COUNT = 3;
    public static final int SLOT_BEE_OUTPUT_START = 5;
    public static final int SLOT_BEE_OUTPUT_COUNT = 6;
    public static final int SLOT_COUNT = 11;

    private final Runnable changeListener;

    public IndustrialApiaryInventory(Runnable changeListener) {
        super(SLOT_COUNT, "IndustrialApiary");
        this.changeListener = changeListener;
        disableAutomation();
    }

    /**
     * Forwards each change to the listener, so the owning block entity is marked dirty too.
     */
    @Override
    public void setChanged() {
        super.setChanged();
        changeListener.run();
    }

    /**
     * The queen slot takes queens or princesses and the drone slot takes only drones. Every other
     * slot refuses insertion, and a non-bee stack has no stage, so it is refused everywhere.
     */
    public boolean canSlotAccept(int slotIndex, ItemStack stack) {
        BeeLifeStage stage = getBeeLifeStage(stack);
        if (slotIndex == SLOT_QUEEN) {
            return stage == BeeLifeStage.QUEEN || stage == BeeLifeStage.PRINCESS;
        }
        if (slotIndex == SLOT_DRONE) {
            return stage == BeeLifeStage.DRONE;
        }
        return false;
    }

    /**
     * Queen and drone slots (0 and 1) cannot be taken out this way, while products and bee outputs
     * at 2 to 10 can.
     */
    public boolean canTakeItemThroughFace(int slotIndex, ItemStack stack, Direction direction) {
        return slotIndex >= SLOT_PRODUCT_START;
    }

    @Override
    public ItemStack getQueen() {
        return getItem(SLOT_QUEEN);
    }

    public ItemStack getDrone() {
        return getItem(SLOT_DRONE);
    }

    public void setQueen(ItemStack stack) {
        setItem(SLOT_QUEEN, stack);
    }

    public void setDrone(ItemStack stack) {
        setItem(SLOT_DRONE, stack);
    }

    /**
     * An empty stack counts as added. Non-bee items go to slots 2 to 4 and bees to slots 5 to 10.
     * A copy is handed on so the caller's stack is not modified by the add, and the simulated flag
     * is passed straight through.
     */
    public boolean addProduct(ItemStack stack, boolean simulated) {
        if (stack.isEmpty()) {
            return true;
        }
        int start = getBeeLifeStage(stack) == null ? SLOT_PRODUCT_START : SLOT_BEE_OUTPUT_START;
        int count = getBeeLifeStage(stack) == null ? SLOT_PRODUCT_COUNT : SLOT_BEE_OUTPUT_COUNT;
        return InventoryUtil.tryAddStack(this, stack.copy(), start, count, simulated, true);
    }

    /**
     * Returns null for empty stacks and for items whose life stage is not a bee stage.
     */
    public static BeeLifeStage getBeeLifeStage(ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        ILifeStage stage = SpeciesUtil.BEE_TYPE.get().getLifeStage(stack);
        return stage instanceof BeeLifeStage beeLifeStage ? beeLifeStage : null;
    }
}
