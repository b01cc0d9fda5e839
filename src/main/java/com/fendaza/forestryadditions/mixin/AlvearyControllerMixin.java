/*
 * Sends an alveary's climate, weather and biome queries to a greenhouse that protects it, and
 * hooks its ticks for mutation omens and bloom effects. Two kinds of protector are checked in
 * order. A garden greenhouse module is swapped in as the shadowed climate provider, and its
 * temperature and humidity are shifted by the alveary's own step counts. A greenhouse controller
 * supplies its temperature, humidity and biome unchanged. The climate field is reassigned at the
 * start and end of each server tick and in the temperature and humidity queries, so the garden
 * stays the provider while it protects the alveary.
 */
package com.fendaza.forestryadditions.mixin;

import com.fendaza.forestryadditions.apiculture.GreenhouseControllerBlockEntity;
import com.fendaza.forestryadditions.apiculture.GreenhouseRainOverride;
import com.fendaza.forestryadditions.apiculture.MutationOmenEvents;
import com.fendaza.forestryadditions.client.PostStormBloomClientEffects;
import com.fendaza.forestryadditions.horticulture.GardenGreenhouseModuleBlockEntity;

import forestry.api.IForestryApi;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.climate.IClimateProvider;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.api.multiblock.IAlvearyController;
import forestry.apiculture.multiblock.AlvearyController;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AlvearyController.class, remap = false)
public abstract class AlvearyControllerMixin {
    /**
     * The alveary's climate source; it is replaced with a garden module whenever one protects this
     * alveary.
     */
    @Shadow
    private IClimateProvider climate;
    /**
     * Number of steps added to the garden's base temperature in the temperature hook; the
     * controller path ignores it.
     */
    @Shadow
    private byte temperatureSteps;
    /**
     * Number of steps added to the garden's humidity in the humidity hook; the controller path
     * ignores it.
     */
    @Shadow
    private byte humiditySteps;

    /**
     * Runs before the original tick body, so climate checks inside the tick see the garden
     * provider. The else branch fires only when the stored provider is a garden that no longer
     * protects this alveary. It then replaces the garden with a fresh provider from Forestry's
     * climate manager, so a stale garden climate is not kept.
     */
    @Inject(method = "serverTick", at = @At("HEAD"), remap = false)
    private void forestryadditions$applyGardenClimateBeforeBeeCheck(int tickCount, CallbackInfoReturnable<Boolean> cir) {
        IAlvearyController alveary = (IAlvearyController) (Object) this;
        GardenGreenhouseModuleBlockEntity garden = GreenhouseRainOverride.getProtectingGardenGreenhouse(alveary);
        if (garden != null) {
            climate = garden;
        } else if (climate instanceof GardenGreenhouseModuleBlockEntity) {
            climate = IForestryApi.INSTANCE.getClimateManager().createClimateProvider(alveary.getWorldObj(), alveary.getCoordinates());
        }
    }

    /**
     * Sets the garden provider again once the original tick has finished, overriding whatever the
     * tick left in climate. The omen check runs after that, every tick, whether or not a garden
     * protects the alveary.
     */
    @Inject(method = "serverTick", at = @At("RETURN"), remap = false)
    private void forestryadditions$checkMutationOmen(int tickCount, CallbackInfoReturnable<Boolean> cir) {
        IBeeHousing housing = (IBeeHousing) (Object) this;
        GardenGreenhouseModuleBlockEntity garden = GreenhouseRainOverride.getProtectingGardenGreenhouse(housing);
        if (garden != null) {
            climate = garden;
        }
        MutationOmenEvents.serverTick(housing);
    }

    /**
     * Passes this alveary to the post-storm bloom effects after every client tick.
     */
    @Inject(method = "clientTick", at = @At("RETURN"), remap = false)
    private void forestryadditions$showPostStormBloom(int tickCount, CallbackInfo ci) {
        PostStormBloomClientEffects.tickHousingEffects((IBeeHousing) (Object) this, 2);
    }

    /**
     * A sheltered alveary reports no rain, whatever the world weather is. Otherwise the original
     * isRaining runs.
     */
    @Inject(method = "isRaining", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$ignoreRainInsideGreenhouse(CallbackInfoReturnable<Boolean> cir) {
        if (GreenhouseRainOverride.shouldProtectHousing((IAlvearyController) (Object) this)) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Pairs with the rain override: a sheltered alveary reports open sky, so the greenhouse roof
     * does not count as a blocked sky.
     */
    @Inject(method = "canBlockSeeTheSky", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$simulateSkyInsideGreenhouse(CallbackInfoReturnable<Boolean> cir) {
        if (GreenhouseRainOverride.shouldProtectHousing((IAlvearyController) (Object) this)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * The garden is checked first: its base temperature is passed through up(temperatureSteps). A
     * controller's temperature is returned without any steps. With neither protector, the original
     * method runs.
     */
    @Inject(method = "temperature", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$useGreenhouseTemperature(CallbackInfoReturnable<TemperatureType> cir) {
        GardenGreenhouseModuleBlockEntity garden = GreenhouseRainOverride.getProtectingGardenGreenhouse((IAlvearyController) (Object) this);
        if (garden != null) {
            climate = garden;
            cir.setReturnValue(garden.getBeeHousingTemperature().up(temperatureSteps));
            return;
        }
        GreenhouseControllerBlockEntity controller = GreenhouseRainOverride.getProtectingGreenhouse((IAlvearyController) (Object) this);
        if (controller != null) {
            cir.setReturnValue(controller.getGreenhouseTemperature());
        }
    }

    /**
     * Same order as the temperature hook: first the garden humidity shifted by humiditySteps, then
     * the controller humidity without steps.
     */
    @Inject(method = "humidity", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$useGreenhouseHumidity(CallbackInfoReturnable<HumidityType> cir) {
        GardenGreenhouseModuleBlockEntity garden = GreenhouseRainOverride.getProtectingGardenGreenhouse((IAlvearyController) (Object) this);
        if (garden != null) {
            climate = garden;
            cir.setReturnValue(garden.humidity().up(humiditySteps));
            return;
        }
        GreenhouseControllerBlockEntity controller = GreenhouseRainOverride.getProtectingGreenhouse((IAlvearyController) (Object) this);
        if (controller != null) {
            cir.setReturnValue(controller.getGreenhouseHumidity());
        }
    }

    /**
     * Only a controller that has a biome set overrides the biome. A garden module never changes
     * it, so the world biome is kept under a garden.
     */
    @Inject(method = "getBiome", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$useGreenhouseBiome(CallbackInfoReturnable<Holder<Biome>> cir) {
        GreenhouseControllerBlockEntity controller = GreenhouseRainOverride.getProtectingGreenhouse((IAlvearyController) (Object) this);
        if (controller != null && controller.getGreenhouseBiome() != null) {
            cir.setReturnValue(controller.getGreenhouseBiome());
        }
    }
}
