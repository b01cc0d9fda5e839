// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.gui;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;

/** A menu of a block entity, with the player's inventory at (xInv, yInv). */
public abstract class ContainerTile<T extends BlockEntity> extends ContainerForestry {
    protected final T tile;

    protected ContainerTile(int containerId, @Nullable MenuType<?> type, Inventory playerInventory, T tile, int xInv, int yInv) {
        super(containerId, type, playerInventory.f_35978_);
        this.tile = tile;
        addPlayerInventory(playerInventory, xInv, yInv);
    }

    public T getTile() {
        return tile;
    }

    @Override
    public boolean m_6875_(Player player) {
        return !tile.m_58901_();
    }
}
