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
 * is written to a buffer; both are kept as lastOpened() for the host. When the client's player is
 * this player (same profile), the client opens its menu and screen from a copy of that data, as
 * Forge's open-menu packet does.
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
        Minecraft minecraft = Minecraft.m_91087_();
        if (menu != null && minecraft.f_91074_ != null && minecraft.f_91074_.m_36316_().equals(player.m_36316_()))
            MenuScreens.open(menu.getType(), minecraft, containerId, provider.m_5446_(), new FriendlyByteBuf(data.copy()));
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buffer -> buffer.m_130064_(pos));
    }

    /** For the host: the most recent openScreen, or null. */
    public static OpenedScreen lastOpened() {
        return lastOpened;
    }
}
