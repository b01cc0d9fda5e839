// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import org.jetbrains.annotations.Nullable;

/**
 * The level as the client sees it; everything the mod reads comes from Level. The client's copy of
 * a server level (made when its player joins it, see Minecraft.joinWorld) gets the server's block
 * changes and block entity updates from then on.
 */
public class ClientLevel extends Level {
    @Nullable
    private final ServerLevel server;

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
    }

    /** For the host: the server level this level is the client's copy of, or null. */
    @Nullable
    public ServerLevel copyOf() {
        return server;
    }
}
