// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.api.apiculture;

import com.mojang.authlib.GameProfile;

import forestry.api.climate.IClimateProvider;
import forestry.api.core.IErrorLogic;
import forestry.api.core.IErrorLogicSource;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;

public interface IBeeHousing extends IClimateProvider, IErrorLogicSource {
    Level getWorldObj();

    BlockPos getCoordinates();

    Vec3 getBeeFXCoordinates();

    Holder<Biome> getBiome();

    IBeeHousingInventory getBeeInventory();

    IBeekeepingLogic getBeekeepingLogic();

    IErrorLogic getErrorLogic();

    /** Modifiers of the housing and its parts (frames, alveary blocks). */
    Iterable<IBeeModifier> getBeeModifiers();

    Iterable<IBeeListener> getBeeListeners();

    int getBlockLightValue();

    boolean canBlockSeeTheSky();

    boolean isRaining();

    @Nullable
    GameProfile getOwner();
}
