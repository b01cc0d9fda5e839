// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.sounds;

/**
 * Sounds here are bare objects with no ids, unlike the game's, each named by a resource location.
 */
public class SoundEvents {
    public static final SoundEvent f_11691_ = new SoundEvent();
    public static final SoundEvent f_11736_ = new SoundEvent();
    public static final SoundEvent f_11739_ = new SoundEvent();
    public static final SoundEvent f_11741_ = new SoundEvent();
    public static final SoundEvent f_11778_ = new SoundEvent();
    public static final SoundEvent f_11781_ = new SoundEvent();
    public static final SoundEvent f_11839_ = new SoundEvent();
    public static final SoundEvent f_11887_ = new SoundEvent();
    public static final SoundEvent f_11937_ = new SoundEvent();
    public static final SoundEvent f_11955_ = new SoundEvent();
    public static final SoundEvent f_11988_ = new SoundEvent();
    public static final SoundEvent f_11991_ = new SoundEvent();
    public static final SoundEvent f_11996_ = new SoundEvent();
    public static final SoundEvent f_12275_ = new SoundEvent();
    public static final SoundEvent f_12457_ = new SoundEvent();
}
