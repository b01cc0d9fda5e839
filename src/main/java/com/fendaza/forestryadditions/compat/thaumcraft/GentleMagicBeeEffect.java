/*
 * A Forestry bee effect that runs only on a server level and only when the housing reports no
 * errors. The pollution variant adds the configured tainted flux at the housing; the other variant
 * calls m_6756_(1) on the nearest player within 8 blocks. Each action is gated by
 * MagicActivityData.claim with its own key and 1_200.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.genetics.IEffectData;
import forestry.api.genetics.IGenome;
import forestry.apiculture.genetics.effects.DummyBeeEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

/** Applies either the experience or the flux effect of gentle magical bees. */
public final class GentleMagicBeeEffect extends DummyBeeEffect {

    public static final ResourceLocation EXPERIENCE =
            new ResourceLocation("forestryadditions", "bee_effect_gentle_experience");
    public static final ResourceLocation POLLUTION =
            new ResourceLocation("forestryadditions", "bee_effect_gentle_pollution");

    private final boolean pollution;

    public GentleMagicBeeEffect(boolean pollution) {
        super(false);
        this.pollution = pollution;
    }

    @Override
    public IEffectData doEffect(IGenome genome, IEffectData data, IBeeHousing housing) {
        // Skipped work returns data unchanged, so the effect state is not altered.
        if (housing.getErrorLogic().hasErrors() || !(housing.getWorldObj() instanceof ServerLevel level)) return data;
        BlockPos pos = housing.getCoordinates();
        if (pollution) {
            if (MagicActivityData.claim(level, pos, "polluting_bee", 1_200))
                ThaumcraftAccess.addFlux(level, pos, MagicHiveConfig.TAINTED_FLUX.get().floatValue());
        } else {
            // Adding 0.5 centres the search on the block. The claim is tried only after a player
            // is found, so no claim is spent when nobody is in range.
            Player player = level.m_45924_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
                    pos.m_123343_() + 0.5, 8.0, false);
            if (player != null && MagicActivityData.claim(level, pos, "nitor_experience", 1_200))
                player.m_6756_(1);
        }
        return data;
    }
}
