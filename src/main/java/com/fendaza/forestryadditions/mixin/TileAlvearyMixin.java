/*
 * Redirects an alveary's climate, rain, sky and biome queries toward a greenhouse that protects
 * it. Each hook runs at the head of the original method; when it sets a return value or cancels,
 * the original body is skipped, and otherwise the original runs unchanged. Temperature and
 * humidity first use a client-side climate stored through setGardenClientClimate, which is bounded
 * by a game-time deadline. After that they defer to a garden greenhouse and then to a greenhouse
 * controller. writeGuiData writes the greenhouse climate into the GUI payload in place of the
 * alveary's own.
 */
package com.fendaza.forestryadditions.mixin;

import com.fendaza.forestryadditions.apiculture.GardenHiveClimateClientAccess;
import com.fendaza.forestryadditions.apiculture.GreenhouseControllerBlockEntity;
import com.fendaza.forestryadditions.apiculture.GreenhouseRainOverride;
import com.fendaza.forestryadditions.horticulture.GardenGreenhouseModuleBlockEntity;

import forestry.api.apiculture.IBeeHousing;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.apiculture.multiblock.TileAlveary;
import forestry.core.utils.NetworkUtil;

import net.minecraft.core.Holder;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TileAlveary.class, remap = false)
public abstract class TileAlvearyMixin implements GardenHiveClimateClientAccess {
    /**
     * Set together with the three fields below by setGardenClientClimate, and read only through
     * hasGardenClientClimate and the temperature and humidity hooks.
     */
    @Unique
    private boolean forestryadditions$gardenClientClimateActive;

    @Unique
    private TemperatureType forestryadditions$gardenClientTemperature = TemperatureType.NORMAL;

    @Unique
    private HumidityType forestryadditions$gardenClientHumidity = HumidityType.NORMAL;

    /**
     * Last value of m_46467_ at which the stored climate still counts; Long.MIN_VALUE means none,
     * so a fresh tile reports no client climate.
     */
    @Unique
    private long forestryadditions$gardenClientClimateValidUntil = Long.MIN_VALUE;

    @Override
    public void forestryadditions$setGardenClientClimate(boolean active, TemperatureType temperature, HumidityType humidity, long validUntil) {
        this.forestryadditions$gardenClientClimateActive = active;
        this.forestryadditions$gardenClientTemperature = temperature;
        this.forestryadditions$gardenClientHumidity = humidity;
        // An inactive call also resets the deadline, so the stored temperature and humidity stay
        // in the fields but are ignored until the next active call.
        this.forestryadditions$gardenClientClimateValidUntil = active ? validUntil : Long.MIN_VALUE;
    }

    @Override
    public boolean forestryadditions$hasGardenClientClimate() {
        // True only when the level exists, its f_46443_ flag is set, the climate was set active,
        // and m_46467_ is at most the deadline. With validUntil 1200 it holds at 1200 and lapses
        // at 1201, after which the hooks fall back to the greenhouse lookups.
        Level level = ((TileAlveary) (Object) this).m_58904_();
        return level != null
                && level.f_46443_
                && this.forestryadditions$gardenClientClimateActive
                && level.m_46467_() <= this.forestryadditions$gardenClientClimateValidUntil;
    }

    @Inject(method = "writeGuiData", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$writeGreenhouseClimate(FriendlyByteBuf data, CallbackInfo ci) {
        // The garden is checked first, so a housing found under both a garden and a controller
        // reports the garden climate.
        IBeeHousing housing = (IBeeHousing) this;
        GardenGreenhouseModuleBlockEntity garden = GreenhouseRainOverride.getProtectingGardenGreenhouse(housing);
        if (garden != null) {
            // housing.temperature() and humidity() go through the injected hooks below, so they
            // yield the alveary controller's garden climate with its heater steps.
            data.m_130130_(housing.getBeekeepingLogic().getBeeProgressPercent());
            NetworkUtil.writeClimateState(data, housing.temperature(),
                    housing.humidity());
            data.writeByte(0);
            data.writeByte(0);
            ci.cancel();
            return;
        }

        GreenhouseControllerBlockEntity controller = GreenhouseRainOverride.getProtectingGreenhouse(housing);
        if (controller == null) {
            // No greenhouse protects the alveary, so the original writeGuiData runs as usual.
            return;
        }

        data.m_130130_(housing.getBeekeepingLogic().getBeeProgressPercent());
        NetworkUtil.writeClimateState(data,
                controller.getGreenhouseTemperature(),
                controller.getGreenhouseHumidity());
        data.writeByte(0);
        data.writeByte(0);
        ci.cancel();
    }

    @Inject(method = "isRaining", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$ignoreRainInsideGreenhouse(CallbackInfoReturnable<Boolean> cir) {
        // While protected, the alveary reports no rain whatever the weather, and the original rain
        // check is skipped.
        if (GreenhouseRainOverride.shouldProtectHousing((IBeeHousing) this)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "canBlockSeeTheSky", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$simulateSkyInsideGreenhouse(CallbackInfoReturnable<Boolean> cir) {
        // While protected, the housing always answers that it sees the sky, whatever the original
        // check would find.
        if (GreenhouseRainOverride.shouldProtectHousing((IBeeHousing) this)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Precedence is the client-synced climate, then the garden greenhouse (answered by the alveary
     * controller), then the greenhouse controller.
     */
    @Inject(method = "temperature", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$useGreenhouseTemperature(CallbackInfoReturnable<TemperatureType> cir) {
        // The client-synced value wins even where no greenhouse is found, as long as its deadline
        // holds.
        if (this.forestryadditions$hasGardenClientClimate()) {
            cir.setReturnValue(this.forestryadditions$gardenClientTemperature);
            return;
        }

        // Under a garden the original asks the alveary controller, which adds its heater steps.
        if (GreenhouseRainOverride.getProtectingGardenGreenhouse((IBeeHousing) this) != null) {
            return;
        }

        GreenhouseControllerBlockEntity controller = GreenhouseRainOverride.getProtectingGreenhouse((IBeeHousing) this);
        // Without any greenhouse, the original temperature method answers.
        if (controller != null) {
            cir.setReturnValue(controller.getGreenhouseTemperature());
        }
    }

    @Inject(method = "humidity", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$useGreenhouseHumidity(CallbackInfoReturnable<HumidityType> cir) {
        // Same order as temperature: client climate, then garden, then controller.
        if (this.forestryadditions$hasGardenClientClimate()) {
            cir.setReturnValue(this.forestryadditions$gardenClientHumidity);
            return;
        }

        // Returning without a value lets the original humidity method answer under a garden.
        if (GreenhouseRainOverride.getProtectingGardenGreenhouse((IBeeHousing) this) != null) {
            return;
        }

        GreenhouseControllerBlockEntity controller = GreenhouseRainOverride.getProtectingGreenhouse((IBeeHousing) this);
        if (controller != null) {
            cir.setReturnValue(controller.getGreenhouseHumidity());
        }
    }

    @Inject(method = "getBiome", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$useGreenhouseBiome(CallbackInfoReturnable<Holder<Biome>> cir) {
        GreenhouseControllerBlockEntity controller =
                GreenhouseRainOverride.getProtectingGreenhouse((IBeeHousing) this);
        // A controller whose getGreenhouseBiome returns null leaves the original biome in place.
        if (controller != null && controller.getGreenhouseBiome() != null) {
            cir.setReturnValue(controller.getGreenhouseBiome());
        }
    }
}
