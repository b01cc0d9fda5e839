// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.modules;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;

/** A packet from the server to a client. */
public interface IForestryPacketClient {
    void writeData(FriendlyByteBuf data);

    /** For the host: what the client does with the packet when it arrives, in the client's level. */
    void handle(Level level);
}
