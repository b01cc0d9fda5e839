// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.material;

/** A map colour, kept as its RGB value. */
public class MapColor {
    public static final MapColor f_283784_ = new MapColor(0x7F3FB2);
    public static final MapColor f_283825_ = new MapColor(0x8FB6B6);
    public static final MapColor f_283915_ = new MapColor(0x667F33);

    public final int col;

    public MapColor(int col) {
        this.col = col;
    }
}
