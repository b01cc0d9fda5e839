// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.genetics.effects;

import net.minecraft.world.effect.MobEffect;

/**
 * Gives creatures in the bees' territory a potion effect. The stand-in keeps the effect and its
 * duration; applying it to entities is left to the engine.
 */
public class PotionBeeEffect extends DummyBeeEffect {
    private final MobEffect effect;
    private final int duration;

    public PotionBeeEffect(boolean dominant, MobEffect effect, int duration) {
        super(dominant);
        this.effect = effect;
        this.duration = duration;
    }

    public MobEffect getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }
}
