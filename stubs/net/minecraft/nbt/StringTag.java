// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.nbt;

/**
 * Always wraps the text in double quotes, unlike Minecraft, which uses single quotes when the
 * text's first quote mark is a double one.
 */
public final class StringTag implements Tag {
    private final String value;

    private StringTag(String value) {
        this.value = value;
    }

    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }

    /** The stored text. */
    public String m_7916_() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_STRING;
    }

    @Override
    public StringTag m_6426_() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag other && other.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
