/*
 * Holds one client-wide post-storm bloom state, taken from the latest sync packet, and uses it to
 * add extra bee particles and buzzing to bee housings. Each housing calls tickHousingEffects with
 * its usual particle interval. Effects play only in the bloom's dimension and only before its end
 * time. Depending on the packet's flags, they may also require open sky and skip
 * greenhouse-protected housings. Every new packet replaces all earlier state.
 */
package com.fendaza.forestryadditions.client;

import com.fendaza.forestryadditions.apiculture.GreenhouseRainOverride;
import com.fendaza.forestryadditions.network.PostStormBloomSyncPacket;

import forestry.api.apiculture.IBeeHousing;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public final class PostStormBloomClientEffects {
    private static long activeUntil;
    private static long pendingRemainingTicks;
    private static ResourceLocation activeDimension;
    private static float extraBeeChance;
    private static float buzzVolume;
    /**
     * Defaults to 100 so the modulus in tickHousingEffects is non-zero before any packet arrives.
     */
    private static int buzzIntervalTicks = 100;
    private static boolean requireSky = true;
    private static boolean allowGreenhouse;

    private PostStormBloomClientEffects() {
    }

    public static void apply(PostStormBloomSyncPacket packet) {
        activeDimension = packet.dimension();
        activeUntil = 0L;
        // An inactive packet leaves both timers at 0, so isEligible rejects every housing.
        pendingRemainingTicks = packet.active() ? Math.max(0L, packet.remainingTicks()) : 0L;

        Level level = Minecraft.m_91087_().f_91073_;
        // Remaining time becomes an absolute end tick only if the client is already in the bloom's
        // dimension. Otherwise it stays pending until isEligible sees that dimension: 1200
        // remaining, reached at game time 8000, ends at 9200.
        if (pendingRemainingTicks > 0L && level != null && activeDimension.equals(level.m_46472_().m_135782_())) {
            activeUntil = level.m_46467_() + pendingRemainingTicks;
            pendingRemainingTicks = 0L;
        }
        extraBeeChance = packet.extraBeeChance();
        buzzVolume = packet.buzzVolume();
        // Kept at 10 or more, which spaces the buzzes and keeps the modulus positive.
        buzzIntervalTicks = Math.max(10, packet.buzzIntervalTicks());
        requireSky = packet.requireSky();
        allowGreenhouse = packet.allowGreenhouse();
    }

    public static void tickHousingEffects(IBeeHousing housing, int normalParticleInterval) {
        Level level = housing.getWorldObj();
        if (level == null || !housing.getBeekeepingLogic().canDoBeeFX()) {
            return;
        }

        long gameTime = level.m_46467_();
        // With interval 20, particle ticks fall at game times 0, 20, 40 and so on; an interval of
        // 0 or less turns them off.
        boolean particleTick = normalParticleInterval > 0 && gameTime % normalParticleInterval == 0L;
        // Adding the packed housing position spreads the buzzes of different housings across the
        // interval.
        boolean soundTick = buzzVolume > 0.0F
                && Math.floorMod(gameTime + housing.getCoordinates().m_121878_(), buzzIntervalTicks) == 0L;
        // The cheap tick tests run first, so isEligible, which may set activeUntil, is reached
        // only on a particle or sound tick.
        if (!particleTick && !soundTick) {
            return;
        }
        if (!isEligible(housing, level)) {
            return;
        }

        // On a particle tick, the extra bee effect plays with probability extraBeeChance.
        if (particleTick && level.f_46441_.m_188501_() < extraBeeChance) {
            housing.getBeekeepingLogic().doBeeFX();
        }
        if (soundTick) {
            double x = housing.getCoordinates().m_123341_() + 0.5D;
            double y = housing.getCoordinates().m_123342_() + 0.5D;
            double z = housing.getCoordinates().m_123343_() + 0.5D;
            // Pitch varies randomly between 0.95 and 1.05.
            level.m_7785_(x, y, z, SoundEvents.f_11691_, SoundSource.BLOCKS, buzzVolume,
                    0.95F + level.f_46441_.m_188501_() * 0.1F, false);
        }
    }

    private static boolean isEligible(IBeeHousing housing, Level level) {
        // activeDimension is null until the first packet arrives, which keeps every housing
        // ineligible.
        if (activeDimension == null || !activeDimension.equals(level.m_46472_().m_135782_())) {
            return false;
        }
        if (pendingRemainingTicks > 0L) {
            activeUntil = level.m_46467_() + pendingRemainingTicks;
            pendingRemainingTicks = 0L;
        }
        if (activeUntil <= level.m_46467_()) {
            return false;
        }
        // Greenhouse-protected housings get effects only when the packet allows greenhouses.
        if (!allowGreenhouse && GreenhouseRainOverride.shouldProtectHousing(housing)) {
            return false;
        }
        // When requireSky is set, the housing must also see the sky.
        return !requireSky || housing.canBlockSeeTheSky();
    }
}
