/*
 * Clears the last validation error of Forestry farm multiblocks that sit near a loaded greenhouse
 * module or greenhouse controller. The mixin targets the shared controller base, so the instanceof
 * check limits the change to farm controllers; other multiblocks keep their original error. The
 * empty string replaces the error for the whole farm as soon as any single component is near a
 * greenhouse.
 */
package com.fendaza.forestryadditions.mixin;

import com.fendaza.forestryadditions.apiculture.GreenhouseRainOverride;
import com.fendaza.forestryadditions.horticulture.GardenGreenhouseModuleBlockEntity;

import forestry.api.multiblock.IMultiblockComponent;
import forestry.core.multiblock.MultiblockControllerBase;
import forestry.farming.multiblock.FarmController;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MultiblockControllerBase.class, remap = false)
public abstract class FarmControllerMixin {
    @Inject(method = "getLastValidationError", at = @At("HEAD"), remap = false, cancellable = true)
    private void forestryadditions$hideGreenhouseFoundationError(CallbackInfoReturnable<String> cir) {
        if (((Object) this) instanceof FarmController controller) {
            Level level = controller.getWorldObj();
            // Without a level the proximity checks cannot run, so the original error is kept.
            if (level == null) {
                return;
            }

            for (IMultiblockComponent component : controller.getComponents()) {
                BlockPos pos = component.getCoordinates();
                // Components without coordinates are skipped.
                if (pos != null
                        && (GardenGreenhouseModuleBlockEntity.hasLoadedModuleNear(level, pos)
                        || GreenhouseRainOverride.hasLoadedControllerNear(level, pos))) {
                    cir.setReturnValue("");
                    return;
                }
            }
        }
    }
}
