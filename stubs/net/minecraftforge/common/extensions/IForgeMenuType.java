// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.common.extensions;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IForgeMenuType<T> {
    /** A menu type whose menus are built from the extra data the server wrote when opening. */
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) {
        return new MenuType<>(factory);
    }

    /** Builds a menu from a container id, the inventory and the opening data (may be null). */
    @FunctionalInterface
    interface IContainerFactory<T extends AbstractContainerMenu> extends MenuType.MenuSupplier<T> {
        T create(int containerId, Inventory inventory, FriendlyByteBuf data);

        @Override
        default T create(int containerId, Inventory inventory) {
            return create(containerId, inventory, null);
        }
    }
}
