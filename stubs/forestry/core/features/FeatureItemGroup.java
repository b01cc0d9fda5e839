// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.features;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** One Forestry item per sub-type (comb kind, pollen kind...). */
public final class FeatureItemGroup<E extends Enum<E>> {
    private final Map<E, FeatureItem> items = new HashMap<>();
    /** Id prefix of the group's items ("bee_comb" gives forestry:bee_comb_honey). */
    private final String prefix;

    public FeatureItemGroup(String prefix) {
        this.prefix = prefix;
    }

    /** The item of a sub-type, registered under forestry:prefix_type when first made. */
    public FeatureItem get(E type) {
        return items.computeIfAbsent(type, t -> {
            FeatureItem item = new FeatureItem();
            BuiltInRegistries.f_257033_.register(new ResourceLocation("forestry", prefix + "_" + t.name().toLowerCase(Locale.ROOT)), item.item());
            return item;
        });
    }

    public ItemStack stack(E type) {
        return get(type).stack();
    }
}
