// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.network.syncher;

/** The kind of value a synced entity data entry holds. */
public interface EntityDataSerializer<T> {
}
