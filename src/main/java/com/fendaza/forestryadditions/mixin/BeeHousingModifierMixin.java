/*
 * Adds mod bonuses on top of the values Forestry's bee housing modifier has already computed, by
 * reading each original return value and replacing it. Each hook chains helpers in a fixed order,
 * feeding one result into the next. Territory goes through post-storm bloom, then flower bonuses.
 * Mutation chance goes through post-storm bloom, then storm breeding. Production goes through
 * post-storm bloom, storm breeding, then flower bonuses. Pollination goes through post-storm
 * bloom, a garden greenhouse percentage, then flower bonuses.
 */
package com.fendaza.forestryadditions.mixin;

import com.fendaza.forestryadditions.apiculture.GreenhouseRainOverride;
import com.fendaza.forestryadditions.apiculture.PostStormBloomEvents;
import com.fendaza.forestryadditions.apiculture.StormBreedingEvents;
import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.horticulture.FlowerBeeBonuses;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.genetics.IBeeSpecies;
import forestry.api.genetics.IGenome;
import forestry.api.genetics.IMutation;
import forestry.apiculture.BeeHousingModifier;

import net.minecraft.core.Vec3i;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BeeHousingModifier.class, remap = false)
public abstract class BeeHousingModifierMixin {
    /**
     * The housing that owns this modifier; it is passed to every bonus helper.
     */
    @Shadow
    @Final
    private IBeeHousing beeHousing;

    /**
     * Runs at RETURN, so cir already holds Forestry's territory. The bloom result is fed into the
     * flower bonus, not the other way round.
     */
    @Inject(
            method = "modifyTerritory",
            at = @At(value = "RETURN"),
            remap = false,
            cancellable = true
    )
    private void forestryadditions$applyPostStormBloomTerritory(IGenome genome, Vec3i currentModifier, CallbackInfoReturnable<Vec3i> cir) {
        cir.setReturnValue(FlowerBeeBonuses.territory(
                beeHousing,
                PostStormBloomEvents.modifyTerritory(beeHousing, cir.getReturnValue())
        ));
    }

    @Inject(
            method = "modifyMutationChance",
            at = @At(value = "RETURN"),
            remap = false,
            cancellable = true
    )
    private void forestryadditions$applyPostStormBloomMutation(
            IGenome genome,
            IGenome mate,
            IMutation<IBeeSpecies> mutation,
            float currentChance,
            CallbackInfoReturnable<Float> cir
    ) {
        // Starts from the chance the original method returned rather than from the incoming
        // currentChance parameter.
        float postStormChance = PostStormBloomEvents.modifyMutation(
                beeHousing,
                genome,
                mate,
                mutation,
                cir.getReturnValue()
        );
        cir.setReturnValue(StormBreedingEvents.modifyMutation(beeHousing, postStormChance));
    }

    @Inject(
            method = "modifyProductionSpeed",
            at = @At(value = "RETURN"),
            remap = false,
            cancellable = true
    )
    private void forestryadditions$applyPostStormBloom(IGenome genome, float currentSpeed, CallbackInfoReturnable<Float> cir) {
        // Production is chained from the original return value through bloom, then storm breeding,
        // then flower bonuses.
        float postStormProduction = PostStormBloomEvents.modifyProduction(beeHousing, cir.getReturnValue());
        cir.setReturnValue(FlowerBeeBonuses.production(
                beeHousing,
                StormBreedingEvents.modifyProduction(beeHousing, postStormProduction)
        ));
    }

    @Inject(
            method = "modifyPollination",
            at = @At(value = "RETURN"),
            remap = false,
            cancellable = true
    )
    private void forestryadditions$applyPostStormBloomPollination(IGenome genome, float currentPollination, CallbackInfoReturnable<Float> cir) {
        float pollination = PostStormBloomEvents.modifyPollination(beeHousing, cir.getReturnValue());
        // The config value is a percent. With 25, pollination is multiplied by 1.25, so 0.8
        // becomes 1.0. This bonus applies after the bloom change and before the flower bonus, and
        // only under a garden greenhouse.
        if (GreenhouseRainOverride.getProtectingGardenGreenhouse(beeHousing) != null) {
            pollination *= 1.0F + FAConfig.GARDEN_GREENHOUSE_POLLINATION_BONUS_PERCENT.get().floatValue() / 100.0F;
        }
        cir.setReturnValue(FlowerBeeBonuses.pollination(beeHousing, pollination));
    }
}
