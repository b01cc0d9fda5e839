// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture;

import forestry.api.apiculture.IBeeHousingInventory;
import forestry.api.apiculture.genetics.BeeLifeStage;
import forestry.api.apiculture.genetics.IBee;
import forestry.api.genetics.ILifeStage;
import forestry.api.genetics.capability.IIndividualHandlerItem;
import forestry.core.inventory.InventoryAdapterRestricted;
import forestry.core.utils.InventoryUtil;

import net.minecraft.world.item.ItemStack;

/** Queen slot 0 (a princess or queen), drone slot 1 (drones), then the product slots (taking nothing put in). */
public class InventoryBeeHousing extends InventoryAdapterRestricted implements IBeeHousingInventory {
    public static final int SLOT_QUEEN = 0;
    public static final int SLOT_DRONE = 1;
    public static final int SLOT_PRODUCT_1 = 2;

    private final int productSlots;

    /** size counts every slot: queen, drone and the product slots. */
    public InventoryBeeHousing(int size) {
        super(size, "Items");
        this.productSlots = Math.max(0, size - SLOT_PRODUCT_1);
    }

    @Override
    public boolean canSlotAccept(int slotIndex, ItemStack stack) {
        IIndividualHandlerItem handler = IIndividualHandlerItem.get(stack);
        ILifeStage stage = handler == null || !(handler.getIndividual() instanceof IBee) ? null : handler.getStage();
        if (slotIndex == SLOT_QUEEN) {
            return stage == BeeLifeStage.PRINCESS || stage == BeeLifeStage.QUEEN;
        }
        return slotIndex == SLOT_DRONE && stage == BeeLifeStage.DRONE;
    }

    @Override
    public ItemStack getQueen() {
        return m_8020_(SLOT_QUEEN);
    }

    @Override
    public ItemStack getDrone() {
        return m_8020_(SLOT_DRONE);
    }

    @Override
    public void setQueen(ItemStack stack) {
        m_6836_(SLOT_QUEEN, stack);
    }

    @Override
    public void setDrone(ItemStack stack) {
        m_6836_(SLOT_DRONE, stack);
    }

    @Override
    public boolean addProduct(ItemStack product, boolean all) {
        return InventoryUtil.tryAddStack(this, product.m_41777_(), SLOT_PRODUCT_1, productSlots, all, true);
    }
}
