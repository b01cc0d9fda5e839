// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/** The screen constructor registered for each menu type. */
public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    private MenuScreens() {
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        /** create */
        U m_96214_(T menu, Inventory inventory, Component title);
    }

    /** register */
    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type,
                                                                                   ScreenConstructor<M, U> constructor) {
        if (SCREENS.putIfAbsent(type, constructor) != null) {
            throw new IllegalStateException("Duplicate screen registration for " + type);
        }
    }

    /**
     * For the host: the client's side of Forge's open-menu packet: the client's player gets the menu
     * built by the type's factory from what the server wrote, and the client shows its registered
     * screen. Nothing opens for a type without a screen.
     */
    public static void open(MenuType<?> type, Minecraft minecraft, int containerId, Component title, FriendlyByteBuf data) {
        if (!SCREENS.containsKey(type)) return;
        Inventory inventory = minecraft.f_91074_.m_150109_();
        AbstractContainerMenu menu = type.create(containerId, inventory, data);
        minecraft.f_91074_.containerMenu = menu;
        minecraft.setScreen(create(type, menu, inventory, title));
    }

    /** Builds the registered screen for a menu of that type, or null when none is registered. */
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> Screen create(MenuType<?> type, M menu, Inventory inventory, Component title) {
        ScreenConstructor<M, ?> constructor = (ScreenConstructor<M, ?>) SCREENS.get(type);
        return constructor == null ? null : constructor.m_96214_(menu, inventory, title);
    }
}
