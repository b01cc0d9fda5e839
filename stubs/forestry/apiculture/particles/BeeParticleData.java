// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.particles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

/** A bee particle flying to a destination, in a colour. */
public record BeeParticleData(ParticleType<BeeParticleData> type, BlockPos destination, int color) implements ParticleOptions {
}
