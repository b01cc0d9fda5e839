// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.genetics.effects;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.genetics.IEffectData;
import forestry.api.genetics.IGenome;
import forestry.apiculture.genetics.Bee;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

/** Gives the living creatures in the bees' territory a potion effect for its duration. */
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

    @Override
    public IEffectData doEffect(IGenome genome, IEffectData storedData, IBeeHousing housing) {
        if (housing.getWorldObj() instanceof ServerLevel level) {
            Vec3i area = Bee.getParticleArea(genome, housing);
            BlockPos from = housing.getCoordinates().m_7918_(-area.m_123341_() / 2, -area.m_123342_() / 2, -area.m_123343_() / 2);
            AABB box = new AABB(from.m_123341_(), from.m_123342_(), from.m_123343_(),
                    from.m_123341_() + area.m_123341_(), from.m_123342_() + area.m_123342_(), from.m_123343_() + area.m_123343_());
            // In this stub every living entity in the box gets the effect on each call, while
            // Forestry's potion effect is throttled, rolls a chance and spares players wearing
            // apiarist armor.
            for (Entity entity : level.m_6249_(null, box, LivingEntity.class::isInstance)) {
                ((LivingEntity) entity).m_7292_(new MobEffectInstance(effect, duration));
            }
        }
        return storedData;
    }
}
