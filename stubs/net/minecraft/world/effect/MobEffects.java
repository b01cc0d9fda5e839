// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19598_ = new MobEffect();
    public static final MobEffect f_19606_ = new MobEffect();
    public static final MobEffect f_19621_ = new MobEffect();
}
