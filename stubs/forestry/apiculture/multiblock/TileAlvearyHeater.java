// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.multiblock;

import forestry.core.ForestryContent;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

/** The block entity of an alveary heater: an assembled alveary is a step warmer for each heater in it. */
public class TileAlvearyHeater extends TileAlveary {
    public TileAlvearyHeater(BlockPos pos, BlockState state) {
        super(ForestryContent.ALVEARY_HEATER_TILE, "alveary.heater", pos, state);
    }

    /** The heater has no menu of its own in this stand-in. */
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return null;
    }
}
