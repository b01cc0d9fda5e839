// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.multiblock;

import forestry.apiculture.gui.ContainerBeeHousing;
import forestry.apiculture.gui.GuiBeeHousing;
import forestry.core.ForestryContent;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

/** The block entity of a plain alveary block. */
public class TileAlvearyPlain extends TileAlveary {
    public TileAlvearyPlain(BlockPos pos, BlockState state) {
        super(ForestryContent.ALVEARY_PLAIN_TILE, "alveary.plain", pos, state);
    }

    /** The bee housing menu on the alveary's inventory, as BlockAlveary writes it when opening. */
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return new ContainerBeeHousing(containerId, inventory, this, false, GuiBeeHousing.Icon.APIARY);
    }
}
