// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.tiles;

import forestry.api.core.HumidityType;
import forestry.api.core.TemperatureType;
import forestry.apiculture.InventoryBeeHousing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A wild hive: a bee housing with its queen, at the climate of its place. */
public class TileHive extends TileBeeHousingBase {
    private final InventoryBeeHousing inventory = new InventoryBeeHousing(2);

    public TileHive(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, "hive");
        setInternalInventory(inventory);
    }

    @Override
    public InventoryBeeHousing getBeeInventory() {
        return inventory;
    }

    /** The climate at the hive's place. */
    @Override
    public TemperatureType temperature() {
        return super.temperature();
    }

    @Override
    public HumidityType humidity() {
        return super.humidity();
    }

    /** Rain reaching the block above the hive. */
    @Override
    public boolean isRaining() {
        return super.isRaining();
    }

    /** Wild hives have no menu. */
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        return null;
    }
}
