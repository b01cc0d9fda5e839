/*
 * Draws client-side particles for the altar. When called each tick with a countdown of remaining
 * binding ticks, it builds the binding animation from an age that runs from 0 to 80. Violet arcs
 * grow from each pedestal toward a point above the altar, then gold arcs grow from the corners.
 * After that, a ring rises and shrinks, and at the midpoint a radial burst fires. Drifting motes
 * follow the pedestal arcs all the time; working adds bee particles and occasional amethyst shards
 * around a running hive.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import forestry.apiculture.particles.ApicultureParticles;
import forestry.apiculture.particles.BeeParticleData;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** Particle effects for the altar binding and for a working hive. */
final class AltarLinkEffects {

    static final int BINDING_TICKS = 80;

    private static final DustParticleOptions VIOLET =
            new DustParticleOptions(new Vector3f(0.70F, 0.36F, 1.0F), 0.75F);
    private static final DustParticleOptions GOLD =
            new DustParticleOptions(new Vector3f(1.0F, 0.73F, 0.27F), 0.65F);

    private AltarLinkEffects() {}

    static void tick(Level level, BlockPos origin, int bindingTicks) {
        // The center sits one block in on x and z from the origin and 2.4 blocks above it.
        Vec3 center = Vec3.m_82528_(origin).m_82520_(1.0, 2.4, 1.0);
        long time = level.m_46467_();
        int age = BINDING_TICKS - bindingTicks;
        boolean binding = bindingTicks > 0;

        for (int i = 0; i < ApiaryAltar.PEDESTALS.size(); i++) {
            Vec3 start = Vec3.m_82512_(origin.m_121955_(ApiaryAltar.PEDESTALS.get(i))).m_82520_(0, 0.62, 0);
            if (binding && age % 4 == 0) {
                // Each pedestal starts two ticks after the previous one; at age 16, pedestal 2
                // gives 12/28, about 0.43, so 7 of its 15 sample points are drawn.
                double revealed = Mth.m_14008_((age - i * 2) / 28.0, 0, 1);
                trace(level, start, center, revealed, VIOLET, 14);
            }
            if (time % 4 == 0) {
                // Motes loop along the arc every 56 ticks, with pedestals offset by 7 ticks so
                // they are not in step.
                double travel = Math.floorMod(time + i * 7L, 56) / 56.0;
                Vec3 mote = arc(start, center, travel);
                dust(level, VIOLET, mote);
                // Outside binding, only half the pedestals emit a moving particle in each 4-tick
                // window, alternating odd and even.
                if (binding || i % 2 == (time / 4) % 2) {
                    // The velocity points toward a slightly later spot on the same arc, so the
                    // particle moves along the curve.
                    Vec3 velocity = arc(start, center, Math.min(1, travel + 0.025)).m_82546_(mote).m_82490_(0.22);
                    level.m_7106_(ParticleTypes.f_123810_, mote.f_82479_, mote.f_82480_, mote.f_82481_,
                            velocity.f_82479_, velocity.f_82480_, velocity.f_82481_);
                }
            }
        }

        if (!binding) return;
        if (age % 4 == 0) {
            // Gold corner arcs start 18 ticks into binding, after the pedestal arcs are well under
            // way.
            double revealed = Mth.m_14008_((age - 18) / 28.0, 0, 1);
            for (BlockPos corner : ApiaryAltar.CORNERS) {
                Vec3 nitor = Vec3.m_82512_(origin.m_121955_(corner).m_6630_(2));
                trace(level, nitor, center, revealed, GOLD, 12);
            }
        }
        if (age >= 46 && age <= 70 && age % 3 == 1) {
            double phase = (age - 46) / 24.0;
            // Over ages 46 to 70 the ring shrinks from radius 1.65 to 1.15 and rises 2.2 blocks.
            double radius = 1.65 - phase * 0.50;
            for (int i = 0; i < 36; i++) {
                double angle = Math.PI * 2 * i / 36 + phase;
                dust(level, i % 3 == 0 ? GOLD : VIOLET, new Vec3(
                        center.f_82479_ + Math.cos(angle) * radius,
                        origin.m_123342_() + 0.15 + phase * 2.20,
                        center.f_82481_ + Math.sin(angle) * radius));
            }
        }
        // A single outward burst of 24 particles at the midpoint of binding.
        if (age == 56) {
            for (int i = 0; i < 24; i++) {
                double angle = Math.PI * 2 * i / 24;
                level.m_7106_(ParticleTypes.f_123810_, center.f_82479_, center.f_82480_, center.f_82481_,
                        Math.cos(angle) * 0.09, 0.025, Math.sin(angle) * 0.09);
            }
        }
    }

    static void working(MagicHiveBlockEntity hive) {
        Level level = hive.m_58904_();
        long time = level.m_46467_();
        BlockPos origin = hive.structureOrigin();
        if (time % 6 == 0) {
            Vec3 start = hive.getBeeFXCoordinates();
            // The fallback target is random within 9 by 3 by 9 blocks, from -3 to +5 on x and z; a
            // known flower position replaces it.
            BlockPos destination = origin.m_7918_(
                    level.f_46441_.m_188503_(9) - 3, level.f_46441_.m_188503_(3), level.f_46441_.m_188503_(9) - 3);
            List<BlockPos> flowers = hive.getBeekeepingLogic().getFlowerPositions();
            if (!flowers.isEmpty()) destination = flowers.get(level.f_46441_.m_188503_(flowers.size()));
            BeeParticleData bee = new BeeParticleData(
                    ApicultureParticles.BEE_EXPLORER_PARTICLE.get(), destination, 0xE5B84D);
            level.m_7106_(bee, start.f_82479_, start.f_82480_, start.f_82481_, 0, 0, 0);
        }
        if (time % 35 == 0) {
            ItemParticleOption shard = new ItemParticleOption(
                    ParticleTypes.f_123752_, new ItemStack(Items.f_151049_));
            double angle = level.f_46441_.m_188500_() * Math.PI * 2;
            double x = origin.m_123341_() + 1 + Math.cos(angle) * 1.15;
            double z = origin.m_123343_() + 1 + Math.sin(angle) * 1.15;
            level.m_7106_(shard, x, origin.m_123342_() + 1.2 + level.f_46441_.m_188500_(), z,
                    Math.cos(angle) * 0.025, 0.04, Math.sin(angle) * 0.025);
        }
    }

    private static Vec3 arc(Vec3 from, Vec3 to, double progress) {
        // A straight line between the ends, lifted by a sine bump that peaks at 0.65 blocks at the
        // midpoint and is zero at both ends.
        return from.m_165921_(to, progress).m_82520_(0, Math.sin(progress * Math.PI) * 0.65, 0);
    }

    private static void trace(Level level, Vec3 from, Vec3 to, double revealed,
                              DustParticleOptions color, int samples) {
        // Draws samples plus 1 evenly spaced points but stops at the revealed fraction, so the arc
        // grows as revealed rises from 0 to 1.
        for (int i = 0; i <= samples && (double) i / samples <= revealed; i++)
            dust(level, color, arc(from, to, (double) i / samples));
    }

    private static void dust(Level level, DustParticleOptions color, Vec3 point) {
        level.m_7106_(color, point.f_82479_, point.f_82480_, point.f_82481_, 0, 0.003, 0);
    }
}
