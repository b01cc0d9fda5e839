// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.plugin;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IHiveBuilder {
    /** A drop of a bee of the species, with extra items given along with it. */
    IHiveBuilder addDrop(double chance, ResourceLocation species, Supplier<List<ItemStack>> extraItems);
}
