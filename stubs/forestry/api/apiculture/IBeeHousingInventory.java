// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.apiculture;

import net.minecraft.world.item.ItemStack;

public interface IBeeHousingInventory {
    ItemStack getQueen();

    ItemStack getDrone();

    void setQueen(ItemStack stack);

    void setDrone(ItemStack stack);

    /** Adds a product; with all, only succeeds when the whole stack fits. */
    boolean addProduct(ItemStack product, boolean all);
}
