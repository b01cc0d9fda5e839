// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.network.packets;

import forestry.api.modules.IForestryPacketClient;
import forestry.core.network.IStreamableGui;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/** The GUI data of a block entity and its position, written when the packet is made. */
public class PacketGuiStream implements IForestryPacketClient {
    private final BlockPos pos;
    private final ByteBuf bytes = Unpooled.buffer();

    public <T extends BlockEntity & IStreamableGui> PacketGuiStream(T tile) {
        this.pos = tile.m_58899_();
        tile.writeGuiData(new FriendlyByteBuf(bytes));
    }

    @Override
    public void writeData(FriendlyByteBuf data) {
        data.m_130064_(pos);
        for (int i = bytes.readerIndex(); i < bytes.writerIndex(); i++) {
            data.writeByte(bytes.getByte(i));
        }
    }

    /** The client's block entity at the position reads the data. */
    @Override
    public void handle(Level level) {
        if (level.m_7702_(pos) instanceof IStreamableGui gui) gui.readGuiData(new FriendlyByteBuf(bytes.copy()));
    }
}
