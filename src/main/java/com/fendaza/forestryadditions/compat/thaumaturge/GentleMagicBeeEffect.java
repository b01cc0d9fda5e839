/*
 * A Forestry bee effect that runs only on the server and only while the housing reports no errors.
 * The constructor flag picks pollution mode (adds aura flux) or experience mode (gives a nearby
 * player one point). Both modes are throttled through MagicActivityData with a 1200-tick interval.
 * The clock is keyed by chunk and effect name, so all housings in one chunk share it.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import com.leclowndu93150.thaumaturge.api.aura.AuraHelper;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.core.genetics.IEffectData;
import forestry.api.core.genetics.IGenome;
import forestry.apiculture.bees.genetics.effects.DummyBeeEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

public final class GentleMagicBeeEffect extends DummyBeeEffect {
    public static final ResourceLocation EXPERIENCE = ResourceLocation.parse("forestryadditions:bee_effect_gentle_experience");
    public static final ResourceLocation POLLUTION = ResourceLocation.parse("forestryadditions:bee_effect_gentle_pollution");
    private final boolean pollution;

    public GentleMagicBeeEffect(boolean pollution) {
        super(false);
        this.pollution = pollution;
    }

    @Override
    public IEffectData doEffect(IGenome genome, IEffectData data, IBeeHousing housing) {
        // Client-side calls and housings with errors return the data unchanged and never touch the
        // clock.
        if (housing.getErrorLogic().hasErrors() || !(housing.getLevel() instanceof ServerLevel level)) {
            return data;
        }
        var pos = housing.getBlockPos();
        if (pollution) {
            // The flux amount is read from config on each successful claim.
            if (MagicActivityData.claim(level, pos, "polluting_bee", 1200)) {
                AuraHelper.addFlux(level, pos, MagicHiveConfig.TAINTED_FLUX.get().floatValue());
            }
        } else {
            // Finds the nearest player within 8 blocks of the block's centre. Because claim is
            // called after the null check, a turn with no player nearby leaves the clock
            // unclaimed.
            var player = level.getNearestPlayer(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, 8.0D, false);
            if (player != null && MagicActivityData.claim(level, pos, "nitor_experience", 1200)) {
                player.giveExperiencePoints(1);
            }
        }
        return data;
    }
}
