/*
 * Makes a hive tile under a garden greenhouse report the garden's temperature and humidity, and
 * report no rain when a greenhouse protects it. Each hook runs at the head of the original method
 * and replaces its result only when the lookup finds something; otherwise the original answers.
 */
package com.fendaza.forestryadditions.mixin;

import com.fendaza.forestryadditions.apiculture.GreenhouseRainOverride;
import com.fendaza.forestryadditions.horticulture.GardenGreenhouseModuleBlockEntity;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.apiculture.tiles.TileHive;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TileHive.class, remap = false)
public abstract class TileHiveMixin {
    @Inject(method = "temperature", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$useGardenTemperature(CallbackInfoReturnable<TemperatureType> cir) {
        GardenGreenhouseModuleBlockEntity garden = GreenhouseRainOverride.getProtectingGardenGreenhouse((IBeeHousing) this);
        if (garden != null) {
            // Uses the garden's plain temperature(), not the getBeeHousingTemperature value that
            // the base housing hook uses.
            cir.setReturnValue(garden.temperature());
        }
    }

    @Inject(method = "humidity", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$useGardenHumidity(CallbackInfoReturnable<HumidityType> cir) {
        GardenGreenhouseModuleBlockEntity garden = GreenhouseRainOverride.getProtectingGardenGreenhouse((IBeeHousing) this);
        if (garden != null) {
            cir.setReturnValue(garden.humidity());
        }
    }

    @Inject(method = "isRaining", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$ignoreRain(CallbackInfoReturnable<Boolean> cir) {
        // Unlike the housing mixins, hives get no sky or biome override; only rain is suppressed.
        if (GreenhouseRainOverride.shouldProtectHousing((IBeeHousing) this)) {
            cir.setReturnValue(false);
        }
    }
}
