/*
 * Makes Forestry leaves tiles take temperature, humidity and biome from a greenhouse around their
 * position. Leaves are not cast to a bee housing. Instead, two private helpers look up a garden
 * greenhouse and a greenhouse controller from the tile's level and coordinates. Temperature and
 * humidity prefer the garden, then the controller, while biome comes only from a controller with a
 * non-null biome. Each hook runs at the head of the original and leaves the original result when
 * nothing is found.
 */
package com.fendaza.forestryadditions.mixin;

import com.fendaza.forestryadditions.apiculture.GreenhouseControllerBlockEntity;
import com.fendaza.forestryadditions.apiculture.GreenhouseRainOverride;
import com.fendaza.forestryadditions.horticulture.GardenGreenhouseModuleBlockEntity;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.arboriculture.tiles.TileLeaves;

import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TileLeaves.class, remap = false)
public abstract class TileLeavesMixin {
    @Inject(method = "temperature", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$useGreenhouseTemperature(CallbackInfoReturnable<TemperatureType> cir) {
        // The garden is tried first, so leaves inside both a garden and a controller's greenhouse
        // take the garden's values.
        GardenGreenhouseModuleBlockEntity garden = forestryadditions$getGardenGreenhouse();
        if (garden != null) {
            cir.setReturnValue(garden.temperature());
            return;
        }

        GreenhouseControllerBlockEntity controller = forestryadditions$getGreenhouse();
        if (controller != null) {
            cir.setReturnValue(controller.getGreenhouseTemperature());
        }
    }

    @Inject(method = "humidity", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$useGreenhouseHumidity(CallbackInfoReturnable<HumidityType> cir) {
        // Same order as temperature: garden humidity, then controller humidity, else the original.
        GardenGreenhouseModuleBlockEntity garden = forestryadditions$getGardenGreenhouse();
        if (garden != null) {
            cir.setReturnValue(garden.humidity());
            return;
        }

        GreenhouseControllerBlockEntity controller = forestryadditions$getGreenhouse();
        if (controller != null) {
            cir.setReturnValue(controller.getGreenhouseHumidity());
        }
    }

    @Inject(method = "getBiome", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$useGreenhouseBiome(CallbackInfoReturnable<Holder<Biome>> cir) {
        // Gardens play no part in the biome; only a controller with a non-null biome overrides it.
        GreenhouseControllerBlockEntity controller = forestryadditions$getGreenhouse();
        if (controller != null && controller.getGreenhouseBiome() != null) {
            cir.setReturnValue(controller.getGreenhouseBiome());
        }
    }

    /**
     * Returns null while the tile has no level, which the hooks treat as no greenhouse. Otherwise
     * it asks GreenhouseRainOverride by the leaves' coordinates.
     */
    private GreenhouseControllerBlockEntity forestryadditions$getGreenhouse() {
        TileLeaves leaves = (TileLeaves) (Object) this;
        Level level = leaves.getWorldObj();
        return level == null
                ? null
                : GreenhouseRainOverride
                .getGreenhouseForPosition(level, leaves.getCoordinates());
    }

    /**
     * A null level short-circuits to null. Otherwise only a garden returned by
     * findActiveForPosition for these coordinates counts.
     */
    private GardenGreenhouseModuleBlockEntity forestryadditions$getGardenGreenhouse() {
        TileLeaves leaves = (TileLeaves) (Object) this;
        Level level = leaves.getWorldObj();
        return level == null
                ? null
                : GardenGreenhouseModuleBlockEntity.findActiveForPosition(level, leaves.getCoordinates());
    }
}
