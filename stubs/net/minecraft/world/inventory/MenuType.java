// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.extensions.IForgeMenuType;

/** Creates menus of one kind from a container id and the opening player's inventory. */
public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    public T create(int containerId, Inventory inventory) {
        return constructor.create(containerId, inventory);
    }

    /** Forge: builds the menu from the data the server wrote when opening (IForgeMenuType types). */
    public T create(int containerId, Inventory inventory, FriendlyByteBuf data) {
        return constructor instanceof IForgeMenuType.IContainerFactory<T> factory
                ? factory.create(containerId, inventory, data) : create(containerId, inventory);
    }

    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
