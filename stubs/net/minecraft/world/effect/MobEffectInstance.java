// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.effect;

/** A potion effect given to a creature for a number of ticks. */
public class MobEffectInstance {
    private final MobEffect effect;
    private final int duration;

    public MobEffectInstance(MobEffect effect, int duration) {
        this.effect = effect;
        this.duration = duration;
    }

    public MobEffect m_19544_() {
        return effect;
    }

    public int m_19557_() {
        return duration;
    }
}
