/*
 * Points Forestry bee housings at a garden greenhouse's climate and at greenhouse rain, sky and
 * biome overrides. During serverTick, the housing's climate field is swapped to the garden at the
 * head and again at the return. It is swapped back to a world climate provider once no garden
 * protects the housing. Mutation-omen checks run at the end of every server tick. Temperature and
 * humidity prefer a client-side climate with a game-time deadline, then the garden; writeGuiData
 * sends the garden climate, and clientTick adds post-storm bloom effects.
 */
package com.fendaza.forestryadditions.mixin;

import com.fendaza.forestryadditions.apiculture.GardenHiveClimateClientAccess;
import com.fendaza.forestryadditions.apiculture.GreenhouseControllerBlockEntity;
import com.fendaza.forestryadditions.apiculture.GreenhouseRainOverride;
import com.fendaza.forestryadditions.apiculture.MutationOmenEvents;
import com.fendaza.forestryadditions.client.PostStormBloomClientEffects;
import com.fendaza.forestryadditions.horticulture.GardenGreenhouseModuleBlockEntity;

import forestry.api.IForestryApi;
import forestry.api.climate.IClimateProvider;
import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.apiculture.tiles.TileBeeHousingBase;
import forestry.core.utils.NetworkUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Normal Forestry housing path. Override climate before Forestry reads its
 * temperature/humidity when beekeeping ticks.
 */
@Mixin(value = TileBeeHousingBase.class, remap = false)
public abstract class TileBeeHousingBaseMixin implements GardenHiveClimateClientAccess {
    /**
     * Forestry's climate provider for this housing. The serverTick hooks replace it, so code
     * reading it during a protected tick gets the garden.
     */
    @Shadow
    protected IClimateProvider climate;

    /**
     * Set together with the three fields below by setGardenClientClimate; the temperature and
     * humidity hooks read them only while hasGardenClientClimate holds.
     */
    @Unique
    private boolean forestryadditions$gardenClientClimateActive;

    @Unique
    private TemperatureType forestryadditions$gardenClientTemperature = TemperatureType.NORMAL;

    @Unique
    private HumidityType forestryadditions$gardenClientHumidity = HumidityType.NORMAL;

    /**
     * Last value of m_46467_ at which the stored climate counts; Long.MIN_VALUE means none was
     * set.
     */
    @Unique
    private long forestryadditions$gardenClientClimateValidUntil = Long.MIN_VALUE;

    @Override
    public void forestryadditions$setGardenClientClimate(boolean active, TemperatureType temperature, HumidityType humidity, long validUntil) {
        this.forestryadditions$gardenClientClimateActive = active;
        this.forestryadditions$gardenClientTemperature = temperature;
        this.forestryadditions$gardenClientHumidity = humidity;
        // An inactive call resets the deadline, so the stored values are kept but ignored.
        this.forestryadditions$gardenClientClimateValidUntil = active ? validUntil : Long.MIN_VALUE;
    }

    @Override
    public boolean forestryadditions$hasGardenClientClimate() {
        // True only with a level present, its f_46443_ flag set, the climate active, and m_46467_
        // at most validUntil. A deadline of 500 passes at 500 and fails at 501.
        TileBeeHousingBase housing = (TileBeeHousingBase) (Object) this;
        Level level = housing.m_58904_();
        return level != null
                && level.f_46443_
                && this.forestryadditions$gardenClientClimateActive
                && level.m_46467_() <= this.forestryadditions$gardenClientClimateValidUntil;
    }

    @Inject(method = "temperature", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$useGardenGreenhouseTemperature(CallbackInfoReturnable<TemperatureType> cir) {
        TileBeeHousingBase housing = (TileBeeHousingBase) (Object) this;
        // The client-synced climate takes priority over the garden lookup.
        if (this.forestryadditions$hasGardenClientClimate()) {
            cir.setReturnValue(this.forestryadditions$gardenClientTemperature);
            return;
        }

        GardenGreenhouseModuleBlockEntity garden = GreenhouseRainOverride.getProtectingGardenGreenhouse(housing);
        if (garden != null) {
            // Temperature comes from getBeeHousingTemperature, while the humidity hook below uses
            // the garden's plain humidity().
            cir.setReturnValue(garden.getBeeHousingTemperature());
        }
    }

    @Inject(method = "humidity", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$useGardenGreenhouseHumidity(CallbackInfoReturnable<HumidityType> cir) {
        TileBeeHousingBase housing = (TileBeeHousingBase) (Object) this;
        if (this.forestryadditions$hasGardenClientClimate()) {
            cir.setReturnValue(this.forestryadditions$gardenClientHumidity);
            return;
        }

        GardenGreenhouseModuleBlockEntity garden = GreenhouseRainOverride.getProtectingGardenGreenhouse(housing);
        if (garden != null) {
            cir.setReturnValue(garden.humidity());
        }
    }

    @Inject(method = "serverTick", at = @At("HEAD"), remap = false)
    private void forestryadditions$applyGardenClimateBeforeBeeCheck(Level level, BlockPos pos, BlockState state, CallbackInfo ci) {
        TileBeeHousingBase housing = (TileBeeHousingBase) (Object) this;
        // Assigning before the original tick body runs makes the climate reads inside that tick go
        // to the garden.
        GardenGreenhouseModuleBlockEntity garden = GreenhouseRainOverride.getProtectingGardenGreenhouse(housing);
        if (garden != null) {
            this.climate = garden;
            return;
        }

        // Only a provider left over from a garden is replaced, so any other provider in the field
        // is untouched. The replacement is built by Forestry's climate manager for this level and
        // position.
        if (this.climate instanceof GardenGreenhouseModuleBlockEntity) {
            this.climate = IForestryApi.INSTANCE.getClimateManager().createClimateProvider(level, pos);
        }
    }

    @Inject(method = "writeGuiData", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$writeGardenClimate(FriendlyByteBuf data, CallbackInfo ci) {
        TileBeeHousingBase housing = (TileBeeHousingBase) (Object) this;
        GardenGreenhouseModuleBlockEntity garden = GreenhouseRainOverride.getProtectingGardenGreenhouse(housing);
        if (garden == null) {
            return;
        }

        data.m_130130_(housing.getBeekeepingLogic().getBeeProgressPercent());
        // temperature() and humidity() pass through the hooks above, so the GUI gets the garden
        // values. Cancelling keeps the original writer from adding its own payload.
        NetworkUtil.writeClimateState(data, housing.temperature(), housing.humidity());
        ci.cancel();
    }

    @Inject(method = "serverTick", at = @At("RETURN"), remap = false)
    private void forestryadditions$checkMutationOmen(Level level, BlockPos pos, BlockState state, CallbackInfo ci) {
        TileBeeHousingBase housing = (TileBeeHousingBase) (Object) this;
        GardenGreenhouseModuleBlockEntity garden = GreenhouseRainOverride.getProtectingGardenGreenhouse(housing);
        // Reassigning at the end leaves the field on the garden after the original tick body
        // returns.
        if (garden != null) {
            this.climate = garden;
        }

        // Runs on every server tick, whether or not a greenhouse protects the housing.
        MutationOmenEvents.serverTick(housing);
    }

    @Inject(method = "clientTick", at = @At("RETURN"), remap = false)
    private void forestryadditions$showPostStormBloom(Level level, BlockPos pos, BlockState state, CallbackInfo ci) {
        // The 4 is passed as given to the effect routine.
        PostStormBloomClientEffects.tickHousingEffects((TileBeeHousingBase) (Object) this, 4);
    }

    @Inject(method = "getBiome", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$useGreenhouseBiome(CallbackInfoReturnable<Holder<Biome>> cir) {
        GreenhouseControllerBlockEntity controller =
                GreenhouseRainOverride.getProtectingGreenhouse((TileBeeHousingBase) (Object) this);
        // A missing controller or a null greenhouse biome leaves the original biome.
        if (controller != null && controller.getGreenhouseBiome() != null) {
            cir.setReturnValue(controller.getGreenhouseBiome());
        }
    }

    @Inject(method = "isRaining", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$ignoreRainInsideGreenhouse(CallbackInfoReturnable<Boolean> cir) {
        // A protected housing reports no rain and skips the original check.
        if (GreenhouseRainOverride.shouldProtectHousing((TileBeeHousingBase) (Object) this)) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "canBlockSeeTheSky", at = @At("HEAD"), cancellable = true, remap = false)
    private void forestryadditions$simulateSkyInsideGreenhouse(CallbackInfoReturnable<Boolean> cir) {
        // A protected housing always reports open sky, whatever the original check would find.
        if (GreenhouseRainOverride.shouldProtectHousing((TileBeeHousingBase) (Object) this)) {
            cir.setReturnValue(true);
        }
    }
}
