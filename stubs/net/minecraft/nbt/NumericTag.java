// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.nbt;

/** Base of the number tags; any of them can be read back as any number type. */
public abstract class NumericTag implements Tag {
    public abstract Number m_7061_();

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag other && other.m_7060_() == m_7060_() && other.m_7061_().equals(m_7061_());
    }

    @Override
    public int hashCode() {
        return m_7061_().hashCode() * 31 + m_7060_();
    }

    @Override
    public String toString() {
        return String.valueOf(m_7061_());
    }
}
