// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package thaumcraft.research;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** Research knowledge of every player, one store per server level. */
public class KnowledgeStore {
    private static final Map<ServerLevel, KnowledgeStore> STORES = new WeakHashMap<>();

    private final Map<UUID, PlayerKnowledge> players = new HashMap<>();

    public static KnowledgeStore of(ServerLevel level) {
        return STORES.computeIfAbsent(level, key -> new KnowledgeStore());
    }

    public static PlayerKnowledge get(ServerPlayer player) {
        return of(player.m_284548_()).knowledge(player.m_20148_());
    }

    public static boolean recordFact(ServerPlayer player, String fact) {
        return of(player.m_284548_()).recordFact(player.m_20148_(), fact);
    }

    public PlayerKnowledge knowledge(UUID player) {
        return players.computeIfAbsent(player, key -> new PlayerKnowledge());
    }

    /** True when the fact was newly recorded. */
    public boolean recordFact(UUID player, String fact) {
        return knowledge(player).addKnown(fact);
    }
}
