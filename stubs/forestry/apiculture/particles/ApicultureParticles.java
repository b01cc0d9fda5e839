// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.particles;

import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleType;

public final class ApicultureParticles {
    private static final ParticleType<BeeParticleData> EXPLORER = new ParticleType<>();
    public static final Supplier<ParticleType<BeeParticleData>> BEE_EXPLORER_PARTICLE = () -> EXPLORER;

    private ApicultureParticles() {
    }
}
