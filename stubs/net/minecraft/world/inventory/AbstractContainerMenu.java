// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

/**
 * A menu: a list of slots over containers plus tracked int values. A menu the server opened for a
 * player (NetworkHooks.openScreen) sends them to that player's client in m_38946_.
 */
public abstract class AbstractContainerMenu {
    @Nullable
    private final MenuType<?> menuType;
    private final int containerId;
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    @Nullable
    private ServerPlayer synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    /** For the host: the id the server gave the menu; the client's copy has the same. */
    public int containerId() {
        return containerId;
    }

    /** For the host: the menu's type. */
    @Nullable
    public MenuType<?> getType() {
        return menuType;
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    protected DataSlot m_38895_(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    protected void m_38884_(ContainerData data) {
        for (int i = 0; i < data.m_6499_(); i++) {
            int index = i;
            m_38895_(new DataSlot() {
                @Override
                public int m_6501_() {
                    return data.m_6413_(index);
                }

                @Override
                public void m_6422_(int value) {
                    data.m_8050_(index, value);
                }
            });
        }
    }

    /** For the host (setSynchronizer): the server player whose client m_38946_ sends this menu to. */
    public void setSynchronizer(ServerPlayer player) {
        this.synchronizer = player;
    }

    /** broadcastChanges: the slots and data slots go to the client's menu (see ServerPlayer.sendMenu). */
    public void m_38946_() {
        if (synchronizer != null) synchronizer.sendMenu(this);
    }

    /**
     * For the host: the client's menu gets each slot's stack where it differs and every data slot, as
     * 16-bit shorts, as the game's container packets carry them.
     */
    public void sendDataTo(AbstractContainerMenu client) {
        for (int i = 0; i < f_38839_.size() && i < client.f_38839_.size(); i++) {
            ItemStack stack = f_38839_.get(i).m_7993_();
            ItemStack shown = client.f_38839_.get(i).m_7993_();
            if (stack.m_41613_() != shown.m_41613_() || !ItemStack.m_150942_(stack, shown))
                client.f_38839_.get(i).m_5852_(stack.m_41777_());
        }
        for (int i = 0; i < dataSlots.size() && i < client.dataSlots.size(); i++)
            client.dataSlots.get(i).m_6422_((short) dataSlots.get(i).m_6501_());
    }

    /**
     * Moves the stack into slots start (inclusive) to end (exclusive), last slot first when
     * reverse: first onto matching stacks, then into empty slots that accept it. The stack is
     * shrunk by what moved; returns whether anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int n = 0; n < end - start && !stack.m_41619_(); n++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - n : start + n);
                ItemStack existing = slot.m_7993_();
                int limit = Math.min(slot.m_6641_(), stack.m_41741_());
                if (pass == 0 && !existing.m_41619_() && ItemStack.m_150942_(stack, existing)) {
                    int amount = Math.min(stack.m_41613_(), limit - existing.m_41613_());
                    if (amount > 0) {
                        existing.m_41769_(amount);
                        stack.m_41774_(amount);
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (pass == 1 && existing.m_41619_() && slot.m_5857_(stack)) {
                    int amount = Math.min(stack.m_41613_(), limit);
                    slot.m_269060_(stack.m_255036_(amount));
                    stack.m_41774_(amount);
                    moved = true;
                }
            }
        }
        return moved;
    }
}
