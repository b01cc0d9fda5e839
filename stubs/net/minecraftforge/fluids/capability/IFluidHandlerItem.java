// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

/** Fluid handler of an item; getContainer() is the item after fill or drain. */
public interface IFluidHandlerItem extends IFluidHandler {
    ItemStack getContainer();
}
