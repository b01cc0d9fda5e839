// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
}
