// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

/** The crafting grid's slots. */
public interface CraftingContainer extends Container {
}
