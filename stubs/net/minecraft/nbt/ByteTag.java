// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private final byte value;

    private ByteTag(byte value) {
        this.value = value;
    }

    public static ByteTag m_128266_(byte value) {
        return new ByteTag(value);
    }

    @Override
    public Number m_7061_() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_BYTE;
    }

    @Override
    public ByteTag m_6426_() {
        return this;
    }
}
