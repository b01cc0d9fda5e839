// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.network.packets;

import forestry.api.modules.IForestryPacketClient;
import forestry.core.network.IStreamableGui;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;

/** The GUI data of a block entity, written when the packet is made. */
public class PacketGuiStream implements IForestryPacketClient {
    private final ByteBuf bytes = Unpooled.buffer();
    private final FriendlyByteBuf payload = new FriendlyByteBuf(bytes);

    public PacketGuiStream(IStreamableGui gui) {
        gui.writeGuiData(payload);
    }

    public FriendlyByteBuf getPayload() {
        return payload;
    }

    @Override
    public void writeData(FriendlyByteBuf data) {
        for (int i = bytes.readerIndex(); i < bytes.writerIndex(); i++) {
            data.writeByte(bytes.getByte(i));
        }
    }
}
