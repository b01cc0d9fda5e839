/*
 * Makes Forestry's climate manager return greenhouse block entities as climate providers. For
 * positions in a Level, an active garden greenhouse module covering the position takes precedence,
 * then a greenhouse controller. If neither applies, or the reader is not a Level, the original
 * provider is created.
 */
package com.fendaza.forestryadditions.mixin;

import com.fendaza.forestryadditions.apiculture.GreenhouseControllerBlockEntity;
import com.fendaza.forestryadditions.apiculture.GreenhouseRainOverride;
import com.fendaza.forestryadditions.horticulture.GardenGreenhouseModuleBlockEntity;

import forestry.api.climate.IClimateProvider;
import forestry.core.climate.ForestryClimateManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ForestryClimateManager.class, remap = false)
public abstract class ForestryClimateManagerMixin {
    @Inject(method = "createClimateProvider", at = @At("HEAD"), remap = false, cancellable = true)
    private void forestryadditions$useGreenhouseClimate(LevelReader reader, BlockPos pos, CallbackInfoReturnable<IClimateProvider> cir) {
        // Both lookups need a Level, so other readers skip them.
        if (reader instanceof Level level) {
            GardenGreenhouseModuleBlockEntity garden = GardenGreenhouseModuleBlockEntity.findActiveForPosition(level, pos);
            if (garden != null) {
                cir.setReturnValue(garden);
                return;
            }

            GreenhouseControllerBlockEntity controller = GreenhouseRainOverride.getGreenhouseForPosition(level, pos);
            if (controller != null) {
                cir.setReturnValue(controller);
            }
        }
    }
}
