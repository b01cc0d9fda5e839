/*
 * Adapts one of the controller's three chambers to Forestry's bee housing interface, so Forestry's
 * own beekeeping logic can run a queen inside it. Each chamber owns its bee inventory, error list
 * and logic. It shares the controller's position, level, facing and bee modifier, and any
 * inventory change marks the controller dirty. The controller drives it by polling canWork,
 * reading the error mask and calling doWork, and persists it through save and load as nested
 * compounds. Light, sky and rain are sampled at the block in front of the controller, while
 * climate comes from the biome at the controller itself.
 */
package com.fendaza.forestryadditions.apiculture;

import com.mojang.authlib.GameProfile;

import forestry.api.IForestryApi;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeListener;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.IBeekeepingLogic;
import forestry.api.core.ForestryError;
import forestry.api.core.HumidityType;
import forestry.api.core.IError;
import forestry.api.core.IErrorLogic;
import forestry.api.core.TemperatureType;
import forestry.core.platform.errors.ErrorLogic;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

final class IndustrialApiaryChamber implements IBeeHousing {
    private final IndustrialApiaryControllerBlockEntity controller;
    private final int index;
    private final IndustrialApiaryInventory inventory;
    private final IErrorLogic errorLogic = new ErrorLogic();
    private final IBeekeepingLogic logic;
    private final IBeeModifier modifier;

    IndustrialApiaryChamber(IndustrialApiaryControllerBlockEntity controller, int index) {
        this.controller = controller;
        this.index = index;
        // Any change to the bee slots marks the controller block entity dirty, so chamber contents
        // are saved along with it.
        this.inventory = new IndustrialApiaryInventory(controller::setChanged);
        this.modifier = new IndustrialApiaryModifier(controller);
        // The logic is bound to this housing, so each chamber runs its own queen independently of
        // the other two.
        this.logic = IForestryApi.INSTANCE.getHiveManager().createBeekeepingLogic(this);
    }

    IndustrialApiaryInventory inventory() {
        return inventory;
    }

    boolean canWork() {
        return logic.canWork();
    }

    /**
     * Folds Forestry's current errors into the controller's four error bits, and errors not listed
     * here set no bit. Repeats are harmless because OR is idempotent. For example, TOO_HOT plus
     * NOT_DAY gives ERROR_CLIMATE | ERROR_DAY_NIGHT = 2 | 4 = 6.
     */
    int environmentalErrorMask() {
        int mask = 0;
        for (IError error : errorLogic.getErrors()) {
            if (error == ForestryError.NO_FLOWER) {
                mask |= IndustrialApiaryControllerBlockEntity.ERROR_FLOWERS;
            } else if (error == ForestryError.TOO_HOT
                    || error == ForestryError.TOO_COLD
                    || error == ForestryError.TOO_HUMID
                    || error == ForestryError.TOO_ARID) {
                mask |= IndustrialApiaryControllerBlockEntity.ERROR_CLIMATE;
            } else if (error == ForestryError.NOT_DAY
                    || error == ForestryError.NOT_NIGHT
                    || error == ForestryError.NOT_TWILIGHT
                    || error == ForestryError.SLEEPY
                    || error == ForestryError.NOT_GLOOMY
                    || error == ForestryError.NOT_BRIGHT
                    || error == ForestryError.NOT_DARK) {
                mask |= IndustrialApiaryControllerBlockEntity.ERROR_DAY_NIGHT;
            } else if (error == ForestryError.IS_RAINING
                    || error == ForestryError.NO_SKY) {
                mask |= IndustrialApiaryControllerBlockEntity.ERROR_WEATHER_SKY;
            }
        }
        return mask;
    }

    void doWork() {
        logic.doWork();
    }

    int progress() {
        return logic.getBeeProgressPercent();
    }

    void clearCachedValues() {
        logic.clearCachedValues();
    }

    /**
     * Inventory and logic go under separate keys, so load can restore either one when the other is
     * absent.
     */
    CompoundTag save(HolderLookup.Provider registries) {
        CompoundTag result = new CompoundTag();
        result.put("Inventory", inventory.write(new CompoundTag(), registries));
        result.put("Logic", logic.write(new CompoundTag(), registries));
        return result;
    }

    /**
     * A missing key leaves that part untouched instead of clearing it.
     */
    void load(CompoundTag tag, HolderLookup.Provider registries) {
        if (tag.contains("Inventory")) {
            inventory.read(tag.getCompound("Inventory"), registries);
        }
        if (tag.contains("Logic")) {
            logic.read(tag.getCompound("Logic"), registries);
        }
    }

    /**
     * The single modifier is built from the controller, so all three chambers share the same
     * adjustments.
     */
    public Iterable<IBeeModifier> getBeeModifiers() {
        return List.of(modifier);
    }

    public Iterable<IBeeListener> getBeeListeners() {
        return List.of();
    }

    @Override
    public IndustrialApiaryInventory getBeeInventory() {
        return inventory;
    }

    @Override
    public IBeekeepingLogic getBeekeepingLogic() {
        return logic;
    }

    @Override
    public IErrorLogic getErrorLogic() {
        return errorLogic;
    }

    @Override
    public TemperatureType temperature() {
        return IForestryApi.INSTANCE.getClimateManager().getTemperature(getBiome());
    }

    @Override
    public HumidityType humidity() {
        return IForestryApi.INSTANCE.getClimateManager().getHumidity(getBiome());
    }

    public Holder<Biome> getBiome() {
        return getLevel().getBiome(getBlockPos());
    }

    @Override
    public BlockPos getBlockPos() {
        return controller.getBlockPos();
    }

    @Override
    @Nullable
    public Level getLevel() {
        return controller.getLevel();
    }

    public int getBlockLightValue() {
        return getLevel().getMaxLocalRawBrightness(environmentPos());
    }

    @Override
    public boolean canBlockSeeTheSky() {
        // Sky access counts as present when sky light in front of the controller is at least 10
        // out of 15.
        return getLevel().getBrightness(LightLayer.SKY, environmentPos()) >= 10;
    }

    public boolean isRaining() {
        return getLevel().isRainingAt(environmentPos());
    }

    @Override
    @Nullable
    public GameProfile getOwner() {
        return null;
    }

    /**
     * Spreads effect origins so the chambers do not overlap. Indexes 0, 1 and 2 give x offsets of
     * -0.3, 0.0 and +0.3 from the block centre, 0.35 above it. The offset is always along world x,
     * whatever the facing.
     */
    public Vec3 getBeeFXCoordinates() {
        double sideOffset = (index - 1) * 0.3;
        return Vec3.atCenterOf(getBlockPos()).add(sideOffset, 0.35, 0.0);
    }

    /**
     * Environment checks use the neighbouring block the controller faces, not the controller's own
     * cell.
     */
    private BlockPos environmentPos() {
        return getBlockPos().relative(controller.getFacing());
    }
}
