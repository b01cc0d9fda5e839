// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.nbt;

/** A stored NBT value. Type ids follow Minecraft's numbering (see the constants). */
public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    /** Numeric types (byte..double) all match this in contains(key, 99). */
    int TAG_ANY_NUMERIC = 99;

    /** Type id. */
    byte m_7060_();

    /** Deep copy. */
    Tag m_6426_();
}
