// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

/** Client rendering properties of an item. */
public interface IClientItemExtensions {
    /** The renderer for items drawn by code; null when the item has none. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
