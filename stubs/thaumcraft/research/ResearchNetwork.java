// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft.research;

import net.minecraft.server.level.ServerPlayer;

/** Sends research state to clients; without a network this only counts the syncs. */
public final class ResearchNetwork {
    private static int syncs;

    private ResearchNetwork() {
    }

    public static void sync(ServerPlayer player) {
        syncs++;
    }

    public static int syncCount() {
        return syncs;
    }
}
