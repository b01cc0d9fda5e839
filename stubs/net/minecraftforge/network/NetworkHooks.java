// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.network;

import java.util.function.Consumer;

import io.netty.buffer.Unpooled;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Opening a menu in-process: the server-side menu is created from the provider and the extra data
 * is written to a buffer; both are kept as lastOpened() for the host (which can hand the buffer
 * to the menu type's IContainerFactory to build the client-side menu).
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
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        lastOpened = new OpenedScreen(player, menu, extraData);
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buffer -> buffer.m_130064_(pos));
    }

    /** For the host: the most recent openScreen, or null. */
    public static OpenedScreen lastOpened() {
        return lastOpened;
    }
}
