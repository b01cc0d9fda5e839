// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.core;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** An item with a count and a chance. */
public record Product(Item item, int count, float chance) {
    public static Product of(Item item) {
        return new Product(item, 1, 1.0F);
    }

    public ItemStack createStack() {
        return new ItemStack(item, count);
    }
}
