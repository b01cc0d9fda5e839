// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.tiles;

import com.mojang.authlib.GameProfile;

import forestry.api.IForestryApi;
import forestry.api.apiculture.IBeeHousing;
import forestry.api.apiculture.IBeeListener;
import forestry.api.apiculture.IBeeModifier;
import forestry.api.apiculture.IBeekeepingLogic;
import forestry.api.core.HumidityType;
import forestry.api.core.IErrorLogic;
import forestry.api.core.TemperatureType;
import forestry.apiculture.BeekeepingLogic;
import forestry.apiculture.InventoryBeeHousing;
import forestry.core.ForestryContent;
import forestry.core.errors.ErrorLogic;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * A wild hive: a bee housing of its own, not a built one. Its climate is its biome's, it always
 * counts as under the open sky, and rain is the rain reaching the block above it.
 */
public class TileHive extends BlockEntity implements IBeeHousing {
    private final InventoryBeeHousing inventory = new InventoryBeeHousing(2);
    private final BeekeepingLogic beeLogic = new BeekeepingLogic(this);
    private final IErrorLogic errorLogic = new ErrorLogic();

    public TileHive(BlockPos pos, BlockState state) {
        super(ForestryContent.HIVE_TILE, pos, state);
    }

    @Override
    public Level getWorldObj() {
        return f_58857_;
    }

    @Override
    public BlockPos getCoordinates() {
        return f_58858_;
    }

    @Override
    public Vec3 getBeeFXCoordinates() {
        return Vec3.m_82512_(f_58858_);
    }

    @Override
    public Holder<Biome> getBiome() {
        return f_58857_.m_204166_(f_58858_);
    }

    @Override
    public TemperatureType temperature() {
        return IForestryApi.INSTANCE.getClimateManager().getTemperature(getBiome());
    }

    @Override
    public HumidityType humidity() {
        return IForestryApi.INSTANCE.getClimateManager().getHumidity(getBiome());
    }

    @Override
    public InventoryBeeHousing getBeeInventory() {
        return inventory;
    }

    @Override
    public IBeekeepingLogic getBeekeepingLogic() {
        return beeLogic;
    }

    @Override
    public IErrorLogic getErrorLogic() {
        return errorLogic;
    }

    @Override
    public Iterable<IBeeModifier> getBeeModifiers() {
        return List.of();
    }

    @Override
    public Iterable<IBeeListener> getBeeListeners() {
        return List.of();
    }

    @Override
    public int getBlockLightValue() {
        return f_58857_.m_46803_(f_58858_.m_7494_());
    }

    @Override
    public boolean canBlockSeeTheSky() {
        return true;
    }

    @Override
    public boolean isRaining() {
        return f_58857_.m_46758_(f_58858_.m_7494_());
    }

    @Nullable
    @Override
    public GameProfile getOwner() {
        return null;
    }
}
