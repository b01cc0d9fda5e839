/*
 * Bee effect that calls MagicFrameAura.purify at the housing's position each time it runs on a
 * server level. It acts only while the housing reports no errors and returns the stored effect
 * data unchanged.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.core.genetics.IEffectData;
import forestry.api.core.genetics.IGenome;
import forestry.apiculture.bees.genetics.effects.DummyBeeEffect;

import net.minecraft.server.level.ServerLevel;

public final class PurificationBeeEffect extends DummyBeeEffect {
    public PurificationBeeEffect() { super(false); }

    @Override
    public IEffectData doEffect(IGenome genome, IEffectData storedData, IBeeHousing housing) {
        if (!housing.getErrorLogic().hasErrors() && housing.getLevel() instanceof ServerLevel level) {
            MagicFrameAura.purify(level, housing.getBlockPos());
        }
        return storedData;
    }
}
