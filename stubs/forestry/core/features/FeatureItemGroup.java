// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.features;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

/** One Forestry item per sub-type (comb kind, pollen kind...). */
public final class FeatureItemGroup<E extends Enum<E>> {
    private final Map<E, FeatureItem> items = new HashMap<>();

    public FeatureItem get(E type) {
        return items.computeIfAbsent(type, t -> new FeatureItem());
    }

    public ItemStack stack(E type) {
        return get(type).stack();
    }
}
