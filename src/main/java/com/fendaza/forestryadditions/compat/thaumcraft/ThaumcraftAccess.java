/*
 * Static bridge to Thaumcraft: registry lookups under the thaumcraft namespace and pass-throughs
 * to AuraManager for vis and flux. The effect and sound lookups fall back to vanilla entries when
 * absent. Several helpers accept a plain Level but cast it to ServerLevel, so callers must pass a
 * server level or a ClassCastException is thrown.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import thaumcraft.world.aura.AuraManager;

public final class ThaumcraftAccess {
    private ThaumcraftAccess() {
    }

    static ResourceLocation id(String path) {
        return new ResourceLocation("thaumcraft", path);
    }

    /**
     * Returns whatever the Forge registry yields for thaumcraft:path; unlike warpWard and
     * dustSound, no fallback is applied here.
     */
    public static Item item(String path) {
        return ForgeRegistries.ITEMS.getValue(id(path));
    }

    public static Block block(String path) {
        return ForgeRegistries.BLOCKS.getValue(id(path));
    }

    /**
     * Falls back to MobEffects.f_19621_ when thaumcraft:warp_ward is not registered.
     */
    static MobEffect warpWard() {
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(id("warp_ward"));
        return effect == null ? MobEffects.f_19621_ : effect;
    }

    /**
     * Falls back to SoundEvents.f_11887_ when thaumcraft:dust is not registered.
     */
    static SoundEvent dustSound() {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(id("dust"));
        return sound == null ? SoundEvents.f_11887_ : sound;
    }

    /**
     * Matches the keys thaumcraft:nitor and thaumcraft:nitor_ followed by anything, such as
     * nitor_red. A block with no key returns false.
     */
    static boolean isNitor(BlockState state) {
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        return key != null
                && key.m_135827_().equals("thaumcraft")
                && (key.m_135815_().equals("nitor") || key.m_135815_().startsWith("nitor_"));
    }

    /**
     * Emits 12 particles of ParticleTypes.f_123771_ at x+0.5, y+0.7, z+0.5. The offsets are 0.35,
     * 0.3 and 0.35 and the speed argument is 0.02.
     */
    static void sparkles(ServerLevel level, BlockPos pos) {
        level.m_8767_(ParticleTypes.f_123771_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.7, pos.m_123343_() + 0.5, 12,
                0.35, 0.3, 0.35, 0.02);
    }

    static float getAuraBase(ServerLevel level, BlockPos pos) {
        return AuraManager.getAuraBase(level, pos);
    }

    static float getVis(Level level, BlockPos pos) {
        return AuraManager.getVis((ServerLevel) level, pos);
    }

    static float getFlux(Level level, BlockPos pos) {
        return AuraManager.getFlux((ServerLevel) level, pos);
    }

    /**
     * Headroom left before vis reaches the aura base. For example, base 50 with vis 35 gives 15;
     * the result goes negative once vis exceeds the base.
     */
    static float capacityRemaining(ServerLevel level, BlockPos pos) {
        return getAuraBase(level, pos) - getVis(level, pos);
    }

    static void addVis(ServerLevel level, BlockPos pos, float amount) {
        AuraManager.addVis(level, pos, amount);
    }

    static void addFlux(Level level, BlockPos pos, float amount) {
        AuraManager.addFlux((ServerLevel) level, pos, amount);
    }

    /**
     * The simulate flag and the returned amount pass straight through AuraManager.
     */
    static float drainVis(Level level, BlockPos pos, float amount, boolean simulate) {
        return AuraManager.drainVis((ServerLevel) level, pos, amount, simulate);
    }

    static float drainFlux(ServerLevel level, BlockPos pos, float amount, boolean simulate) {
        return AuraManager.drainFlux(level, pos, amount, simulate);
    }

    /**
     * addFlux casts the level in every case, and the sparkles branch casts again when particles is
     * true.
     */
    static void polluteAura(Level level, BlockPos pos, float amount, boolean particles) {
        addFlux(level, pos, amount);
        if (particles) {
            sparkles((ServerLevel) level, pos);
        }
    }
}
