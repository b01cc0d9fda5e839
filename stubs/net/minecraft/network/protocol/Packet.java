// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.network.protocol;

/** A network message for listeners of type T (nothing is sent: there is no network). */
public interface Packet<T> {
}
