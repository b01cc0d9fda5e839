// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.network;

public class Connection {
}
