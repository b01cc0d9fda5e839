// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft.equipment.armor;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/** Tracks which players wear a revealing item (set by the equipment code / host). */
public final class GogglesArmorSupport {
    private static final Set<UUID> WEARERS = new HashSet<>();

    private GogglesArmorSupport() {
    }

    public static void setRevealer(ServerPlayer player, boolean wearing) {
        if (wearing) WEARERS.add(player.m_20148_());
        else WEARERS.remove(player.m_20148_());
    }

    public static boolean hasRevealer(ServerPlayer player) {
        return WEARERS.contains(player.m_20148_());
    }
}
