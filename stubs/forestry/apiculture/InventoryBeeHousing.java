// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture;

import forestry.api.apiculture.IBeeHousingInventory;
import forestry.core.inventory.InventoryAdapterRestricted;
import forestry.core.utils.InventoryUtil;

import net.minecraft.world.item.ItemStack;

/** Queen slot 0, drone slot 1, then the product slots. */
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
