// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.inventory;

/** One int value tracked by a menu. */
public abstract class DataSlot {
    public abstract int m_6501_();

    public abstract void m_6422_(int value);

    /** A slot that holds its own value. */
    public static DataSlot m_39401_() {
        return new DataSlot() {
            private int value;

            @Override
            public int m_6501_() {
                return value;
            }

            @Override
            public void m_6422_(int value) {
                this.value = value;
            }
        };
    }
}
