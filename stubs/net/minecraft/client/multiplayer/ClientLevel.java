// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import org.jetbrains.annotations.Nullable;

/**
 * The level as the client sees it; everything the mod reads comes from Level. The client's copy of
 * a server level (made when its player joins it, see Minecraft.joinWorld) gets the server's block
 * changes, block entity updates and entities from then on.
 */
public class ClientLevel extends Level {
    @Nullable
    private final ServerLevel server;
    /** The entity here for each server entity sent to this copy. */
    private final Map<Entity, Entity> entityCopies = new HashMap<>();

    /** A client-side level with one biome everywhere, a copy of no server level. */
    public ClientLevel(Holder<Biome> biome) {
        super(true, Level.overworld(), new RegistryAccess(), biome, RandomSource.m_216327_());
        this.server = null;
    }

    /** The client's copy of the server's level, as the chunks sent to a joining player make it. */
    public ClientLevel(ServerLevel server) {
        super(true, server.m_46472_(), server.m_9598_(), server.m_204166_(BlockPos.f_121853_), RandomSource.m_216327_());
        this.server = server;
        copyChunks(server);
        server.entities().forEach(this::addCopy);
    }

    /** For the host: the server level this level is the client's copy of, or null. */
    @Nullable
    public ServerLevel copyOf() {
        return server;
    }

    /**
     * For the host: as the game's spawn packet and the entity data after it, an entity of the server
     * level's entity's type joins this copy with its place, facing and synced data. Players (the client
     * has its own) and entities without a type are not sent.
     */
    public void addCopy(Entity entity) {
        EntityType<?> type = entity.m_6095_();
        if (type == null || entity instanceof Player) return;
        Entity copy = type.m_20615_(this);
        entity.m_20088_().sendTo(copy.m_20088_(), true);
        copy.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        copy.m_146922_(entity.m_146908_());
        entityCopies.put(entity, copy);
        m_7967_(copy);
    }

    /**
     * For the host: as the server's entity tracker does each tick, an entity gone from the server
     * level goes from here; the others bring their place, facing and changed synced data.
     */
    public void followEntities() {
        entityCopies.entrySet().removeIf(entry -> {
            Entity entity = entry.getKey();
            Entity copy = entry.getValue();
            if (entity.removalReason() != null || !server.entities().contains(entity)) {
                copy.m_142467_(Entity.RemovalReason.DISCARDED);
                entities().remove(copy);
                return true;
            }
            copy.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            copy.m_146922_(entity.m_146908_());
            entity.m_20088_().sendTo(copy.m_20088_(), false);
            return false;
        });
    }

    /** For the host: the block entities of this level, which a frame draws. */
    public List<BlockEntity> blockEntities() {
        List<BlockEntity> all = new ArrayList<>();
        for (LevelChunk chunk : allChunks()) all.addAll(chunk.m_62954_().values());
        return all;
    }
}
