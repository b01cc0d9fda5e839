// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/** Writes and reads Minecraft values on a netty buffer, e.g. new FriendlyByteBuf(Unpooled.buffer()). */
public class FriendlyByteBuf {
    private static final int MAX_STRING_LENGTH = 32767;
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public FriendlyByteBuf writeByte(int value) {
        source.writeByte(value);
        return this;
    }

    public byte readByte() {
        return source.readByte();
    }

    public FriendlyByteBuf writeFloat(float value) {
        source.writeFloat(value);
        return this;
    }

    public float readFloat() {
        return source.readFloat();
    }

    /** Var-int: 7 bits a byte, high bit set while more bytes follow. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new RuntimeException("VarInt too big");
            }
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    public FriendlyByteBuf m_130103_(long value) {
        while ((value & ~0x7FL) != 0) {
            source.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte((int) value);
        return this;
    }

    public long m_130258_() {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 70) {
                throw new RuntimeException("VarLong too big");
            }
            byte b = source.readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    /** UTF-8 string: var-int byte length, then the bytes. */
    public FriendlyByteBuf m_130070_(String value) {
        // Throws IllegalArgumentException where Minecraft throws netty's EncoderException, and the
        // UTF-8 byte count is not checked here.
        if (value.length() > MAX_STRING_LENGTH) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max "
                    + MAX_STRING_LENGTH + ")");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        int length = m_130242_();
        // Throws IllegalArgumentException rather than Minecraft's DecoderException, and the
        // decoded text is never checked against the 32767-character limit.
        if (length < 0 || length > MAX_STRING_LENGTH * 3 || length > source.readableBytes()) {
            throw new IllegalArgumentException("Bad string length " + length);
        }
        byte[] bytes = new byte[length];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) {
        return m_130070_(id.toString());
    }

    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130277_());
    }

    public FriendlyByteBuf m_130064_(BlockPos pos) {
        // Writes three ints (12 bytes), unlike Minecraft, which writes the position packed into
        // one long. m_130135_ reads these three ints back in the same order.
        source.writeInt(pos.m_123341_());
        source.writeInt(pos.m_123342_());
        source.writeInt(pos.m_123343_());
        return this;
    }

    public BlockPos m_130135_() {
        int x = source.readInt();
        int y = source.readInt();
        int z = source.readInt();
        return new BlockPos(x, y, z);
    }

    /** Written as the var-int ordinal. */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }
}
