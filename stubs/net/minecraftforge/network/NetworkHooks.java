// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Opening a menu in-process: the server-side menu is created from the provider and the extra data
 * is written to a buffer; both are kept as lastOpened() for the host. The menu becomes the player's
 * open menu; on the player's client (ServerPlayer.client) the menu and screen open from a copy of
 * that data, as Forge's open-menu packet does, and the server menu sends all its slots and data
 * slots to it, then its changes (m_38946_).
 */
public class NetworkHooks {
    /** One opened menu: who opened it, the server menu, and the extra data ready to be read. */
    public record OpenedScreen(ServerPlayer player, AbstractContainerMenu menu, FriendlyByteBuf extraData) {
    }

    private static int nextContainerId = 1;
    private static OpenedScreen lastOpened;

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        int containerId = nextContainerId;
        nextContainerId = nextContainerId % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerId, player.m_150109_(), player);
        ByteBuf data = Unpooled.buffer();
        extraDataWriter.accept(new FriendlyByteBuf(data));
        lastOpened = new OpenedScreen(player, menu, new FriendlyByteBuf(data));
        if (menu == null) return;
        player.containerMenu = menu;
        Minecraft client = player.client();
        if (client != null) MenuScreens.open(menu.getType(), client, containerId, provider.m_5446_(), new FriendlyByteBuf(data.copy()));
        menu.setSynchronizer(player);
        player.sendMenu(menu);
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buffer -> buffer.m_130064_(pos));
    }

    /** For the host: the most recent openScreen, or null. */
    public static OpenedScreen lastOpened() {
        return lastOpened;
    }
}
