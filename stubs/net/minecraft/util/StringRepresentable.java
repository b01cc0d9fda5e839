// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.util;

/** A value with a lower-case name used in block states and data. */
public interface StringRepresentable {
    String m_7912_();
}
