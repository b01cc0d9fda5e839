// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.modules;

import net.minecraft.network.FriendlyByteBuf;

/** A packet from the server to a client. */
public interface IForestryPacketClient {
    void writeData(FriendlyByteBuf data);
}
