// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.apiculture.hives;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.genetics.IBee;

import net.minecraft.world.item.ItemStack;

public interface IHiveFrame {
    IBeeModifier getBeeModifier(ItemStack frame);

    /** Wears the frame; returns the frame left (empty when used up). */
    ItemStack frameUsed(IBeeHousing housing, ItemStack frame, IBee queen, int wear);
}
