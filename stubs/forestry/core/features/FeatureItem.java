// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.features;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A Forestry item (a plain item made on first use). */
public final class FeatureItem {
    private Item item;

    public Item item() {
        if (item == null) {
            item = new Item(new Item.Properties());
        }
        return item;
    }

    public ItemStack stack() {
        return new ItemStack(item());
    }
}
