// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES, SERVER_DATA
}
