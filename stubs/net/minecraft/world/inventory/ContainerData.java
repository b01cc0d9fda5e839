// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.inventory;

/** A fixed-size set of int values a menu keeps in step with its block entity. */
public interface ContainerData {
    int m_6413_(int index);

    void m_8050_(int index, int value);

    int m_6499_();
}
