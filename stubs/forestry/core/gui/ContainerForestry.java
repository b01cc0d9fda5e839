// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.gui;

import forestry.api.modules.IForestryPacketClient;
import forestry.core.utils.NetworkUtil;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** A menu that knows the server player it is open for (null on the client). */
public abstract class ContainerForestry extends AbstractContainerMenu {
    @Nullable
    protected final ServerPlayer player;
    /** Index of the first of the player's 36 slots. */
    private int playerStart;

    protected ContainerForestry(int containerId, @Nullable MenuType<?> type, Player player) {
        super(type, containerId);
        this.player = player instanceof ServerPlayer serverPlayer ? serverPlayer : null;
    }

    /** Adds the 27 main and 9 hotbar slots of the player's inventory at the given place. */
    protected void addPlayerInventory(Inventory inventory, int x, int y) {
        playerStart = f_38839_.size();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(inventory, col + row * 9 + 9, x + col * 18, y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, x + col * 18, y + 58));
        }
    }

    protected void sendPacketToListeners(IForestryPacketClient packet) {
        if (player != null) {
            NetworkUtil.sendToPlayer(packet, player);
        }
    }

    /** Shift-click moves between the block's slots (before and after the player's) and the player's 36 slots. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();
        int playerEnd = playerStart + 36;
        boolean moved = index < playerStart || index >= playerEnd
                ? m_38903_(stack, playerStart, playerEnd, true)
                : m_38903_(stack, playerEnd, f_38839_.size(), false) | m_38903_(stack, 0, playerStart, false);
        if (!moved) {
            return ItemStack.f_41583_;
        }
        slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        return original;
    }
}
