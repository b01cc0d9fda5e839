// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** The player of this client. */
public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }

    /** closeContainer: closes the menu here and, as the game's close packet does, for this player on the server. */
    @Override
    public void m_6915_() {
        super.m_6915_();
        ServerLevel server = ((ClientLevel) m_9236_()).copyOf();
        if (server == null) return;
        for (ServerPlayer player : server.m_6907_()) if (player.m_36316_().equals(m_36316_())) player.containerMenu = null;
    }
}
