// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.apiculture.multiblock;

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

    /** Forestry's own alveary screen is not part of the stand-in. */
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
        return null;
    }
}
