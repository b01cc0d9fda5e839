/*
 * Holds a queen slot, a drone slot, three product slots and fifteen bee output slots, and adds
 * products while paying out bonus items. addProduct sends bee stacks to the bee output range and
 * other items to the product range. For real, non-bee additions it adds to a counter that turns
 * every four items into one extra copy. The counter is kept here and saved by the block entity
 * through its getter and setter.
 */
package com.fendaza.forestryadditions.apiculture;

import forestry.api.apiculture.IBeeHousingInventory;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.genetics.ILifeStage;
import forestry.core.inventory.InventoryAdapterRestricted;
import forestry.core.utils.InventoryUtil;
import forestry.core.utils.SpeciesUtil;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public class UpgradedBeeHouseInventory extends InventoryAdapterRestricted implements IBeeHousingInventory {
    public static final int SLOT_QUEEN = 0;
    public static final int SLOT_DRONE = 1;
    public static final int SLOT_PRODUCT_START = 2;
    public static final int SLOT_PRODUCT_COUNT = 3;
    public static final int SLOT_BEE_OUTPUT_START = 5;
    public static final int SLOT_BEE_OUTPUT_COUNT = 15;
    /**
     * Slots 0 and 1 are queen and drone, 2–4 hold products, and 5–19 hold bee output.
     */
    public static final int SLOT_COUNT = 20;

    /**
     * Item count not yet turned into a bonus copy; it holds excess when bonuses did not fit.
     */
    private int productionBonusCounter;

    public UpgradedBeeHouseInventory() {
        super(SLOT_COUNT, "UpgradedBeeHouse");
    }

    public boolean canSlotAccept(int slotIndex, ItemStack stack) {
        BeeLifeStage stage = getBeeLifeStage(stack);
        if (slotIndex == SLOT_QUEEN) {
            // The queen slot accepts princesses as well as queens; all slots from 2 upward accept
            // nothing through this check.
            return stage == BeeLifeStage.QUEEN || stage == BeeLifeStage.PRINCESS;
        }
        if (slotIndex == SLOT_DRONE) {
            return stage == BeeLifeStage.DRONE;
        }
        return false;
    }

    public boolean m_7157_(int slotIndex, ItemStack stack, Direction direction) {
        // True only for product and bee output slots, whatever the direction; the queen and drone
        // slots always answer false.
        return slotIndex >= SLOT_PRODUCT_START;
    }

    @Override
    public ItemStack getQueen() {
        return m_8020_(SLOT_QUEEN);
    }

    public ItemStack getDrone() {
        return m_8020_(SLOT_DRONE);
    }

    public void setQueen(ItemStack stack) {
        m_6836_(SLOT_QUEEN, stack);
    }

    public void setDrone(ItemStack stack) {
        m_6836_(SLOT_DRONE, stack);
    }

    public boolean addProduct(ItemStack stack, boolean simulated) {
        if (stack.m_41619_()) {
            return true;
        }
        if (isBeeStack(stack)) {
            // Bee offspring skip the bonus counter entirely, whether simulated or not.
            return InventoryUtil.tryAddStack(this, stack.m_41777_(), SLOT_BEE_OUTPUT_START, SLOT_BEE_OUTPUT_COUNT, simulated, true);
        }
        if (simulated) {
            // A simulated product addition only checks fit and leaves the counter unchanged.
            return InventoryUtil.tryAddStack(this, stack.m_41777_(), SLOT_PRODUCT_START, SLOT_PRODUCT_COUNT, true, true);
        }
        boolean added = InventoryUtil.tryAddStack(this, stack.m_41777_(), SLOT_PRODUCT_START, SLOT_PRODUCT_COUNT, false, true);
        if (!added) {
            return false;
        }

        // every four produced items yield one extra copy of the product
        productionBonusCounter += stack.m_41613_();
        // Example: counter 2, adding 3 items gives 5, one bonus copy is added, and the counter
        // becomes 1.
        while (productionBonusCounter >= 4) {
            ItemStack bonus = stack.m_41777_();
            bonus.m_41764_(1);
            if (!InventoryUtil.tryAddStack(this, bonus, SLOT_PRODUCT_START, SLOT_PRODUCT_COUNT, false, true)) {
                // If a bonus does not fit, the counter keeps its excess so the bonus is tried
                // again on the next real addition.
                break;
            }
            productionBonusCounter -= 4;
        }
        return true;
    }

    public int getProductionBonusCounter() {
        return productionBonusCounter;
    }

    public void setProductionBonusCounter(int productionBonusCounter) {
        // Negative values are stored as 0.
        this.productionBonusCounter = Math.max(0, productionBonusCounter);
    }

    private static boolean isBeeStack(ItemStack stack) {
        return getBeeLifeStage(stack) != null;
    }

    private static BeeLifeStage getBeeLifeStage(ItemStack stack) {
        if (stack.m_41619_()) {
            return null;
        }
        ILifeStage stage = SpeciesUtil.BEE_TYPE.get().getLifeStage(stack);
        // Any life stage that is not a BeeLifeStage counts as not a bee.
        if (stage instanceof BeeLifeStage beeLifeStage) {
            return beeLifeStage;
        }
        return null;
    }
}
