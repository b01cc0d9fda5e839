// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

/** Tint of an item stack for a tint index. */
@FunctionalInterface
public interface ItemColor {
    int m_92671_(ItemStack stack, int tintIndex);
}
