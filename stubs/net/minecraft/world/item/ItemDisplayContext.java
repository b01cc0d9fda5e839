// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    GROUND,
    GUI
}
