/*
 * A bee effect that purifies the aura around its housing through MagicFrameAura. It acts only when
 * the housing reports no errors and sits in a server level, and it returns the stored effect data
 * unchanged.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.genetics.IEffectData;
import forestry.api.genetics.IGenome;
import forestry.apiculture.genetics.effects.DummyBeeEffect;

import net.minecraft.server.level.ServerLevel;

public final class PurificationBeeEffect extends DummyBeeEffect {
    public PurificationBeeEffect() {
        super(false);
    }

    @Override
    public IEffectData doEffect(IGenome genome, IEffectData storedData, IBeeHousing housing) {
        if (!housing.getErrorLogic().hasErrors()
                && housing.getWorldObj() instanceof ServerLevel level) {
            MagicFrameAura.purify(level, housing.getCoordinates());
        }
        return storedData;
    }
}
