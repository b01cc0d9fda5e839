// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.level.block;

/** How a block sounds; the stand-in keeps only volume and pitch. */
public class SoundType {
    public static final SoundType f_56736_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56740_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56743_ = new SoundType(1.0F, 1.0F);

    private final float volume;
    private final float pitch;

    public SoundType(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }
}
