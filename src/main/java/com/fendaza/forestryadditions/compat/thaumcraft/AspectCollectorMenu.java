/*
 * Backs the collector screen with nine take-only collector slots (indices 0 to 8), then 27
 * inventory slots and 9 hotbar slots (9 to 44), plus 21 synced integers. On the server, each
 * broadcast refills those integers from the block entity and the hive config. It resends hive
 * errors when their set changes and a GUI stream packet on every 20th broadcast, and it closes the
 * menu when the hive is gone. The client reads the values by index and rebuilds the flux total
 * from two 16-bit halves.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import forestry.api.core.IError;
import forestry.api.modules.IForestryPacketClient;
import forestry.core.network.packets.PacketErrorUpdate;
import forestry.core.network.packets.PacketGuiStream;
import forestry.core.utils.NetworkUtil;

import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.SlotItemHandler;

public final class AspectCollectorMenu extends AbstractContainerMenu {
    public final AspectCollectorBlockEntity tile;
    /**
     * This is null on the client, which makes packet sending a no-op there.
     */
    private final ServerPlayer player;
    private int conditionTicks;
    private Set<IError> previousErrors;

    private void sendPacketToListeners(IForestryPacketClient packet) { if (player != null) NetworkUtil.sendToPlayer(packet, player); }

    /**
     * The menu stays valid while the block entity is still in its level at its position, still has
     * a hive, and the player is within 8 blocks, which is a squared distance of 64.
     */
    @Override public boolean m_6875_(Player player) { return tile.m_58904_() != null && tile.hive() != null && tile.m_58904_().m_7702_(tile.m_58899_()) == tile && player.m_20238_(tile.m_58899_().m_252807_()) <= 64.0D; }

    private final ContainerData data = new SimpleContainerData(21);

    /**
     * The client reads the block position from the buffer and fails loudly if no collector is
     * found there.
     */
    public static AspectCollectorMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf buf) { BlockEntity tile = inventory.f_35978_.m_9236_().m_7702_(buf.m_130135_()); if (tile instanceof AspectCollectorBlockEntity collector) return new AspectCollectorMenu(id, inventory, collector); throw new IllegalStateException("Missing aspect collector"); }

    public AspectCollectorMenu(int id, Inventory player, AspectCollectorBlockEntity tile) {
        super((MenuType) FAThaumcraftCompat.ASPECT_COLLECTOR_MENU.get(), id);
        this.tile = tile;
        this.player = player.f_35978_ instanceof ServerPlayer server ? server : null;
        m_38884_(data);
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 3; ++col) {
                // Collector slots are numbered row by row from 0 to 8 and refuse any item placed
                // into them.
                m_38897_(new SlotItemHandler(tile.items(), row * 3 + col, 87 + col * 18, 40 + row * 18) {
                    @Override public boolean m_5857_(ItemStack stack) { return false; }
                });
            }
        }
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                m_38897_(new Slot(player, col + row * 9 + 9, 34 + 18 * col, 144 + 18 * row));
            }
        }
        for (int col = 0; col < 9; ++col) m_38897_(new Slot(player, col, 34 + 18 * col, 202));
        m_38946_();
    }

    @Override
    public void m_38946_() {
        if (tile.m_58904_() != null && !tile.m_58904_().f_46443_) {
            // Progress is sent as a percentage. For example, 50 out of 200 sends 25.
            data.m_8050_(0, tile.progress() * 100 / Math.max(1, tile.requiredTicks()));
            data.m_8050_(1, tile.requiredTicks() / 20);
            data.m_8050_(2, tile.gathering() ? 1 : 0);
            // Flux is sent in hundredths, clamped to 32 bits, and split into the low 16 bits in
            // slot 3 and the high bits in slot 5. For example, 1234.56 becomes 123456 (0x1E240),
            // which sends 57920 and 1.
            long flux = Math.max(0L, Math.min(Math.round(tile.generatedFlux() * 100.0D), 0xFFFFFFFFL));
            data.m_8050_(3, (int) (flux & 0xFFFFL));
            data.m_8050_(5, (int) (flux >>> 16));
            // The cycle count is taken modulo 10000 to keep it small enough for a data slot.
            data.m_8050_(4, tile.cycles() % 10000);
            MagicHiveBlockEntity hive = tile.hive();
            data.m_8050_(6, tile.garden().kind().ordinal());
            data.m_8050_(7, tile.garden().plants());
            data.m_8050_(8, tile.resonance().kind().ordinal());
            data.m_8050_(9, tile.garden().biasPercent());
            data.m_8050_(10, tile.resonance().speedPercent());
            data.m_8050_(11, MagicHiveConfig.RESONANCE_VIS.get());
            data.m_8050_(12, MagicHiveConfig.RESONANCE_FLUX.get());
            data.m_8050_(13, MagicHiveConfig.GARDEN_RADIUS.get());
            data.m_8050_(14, MagicHiveConfig.GARDEN_PLANTS.get());
            data.m_8050_(15, MagicHiveConfig.RESONANCE_RANGE.get());
            data.m_8050_(16, tile.resonance().status().ordinal());
            data.m_8050_(17, tile.resonance().voices());
            data.m_8050_(18, tile.garden().speedPercent());
            data.m_8050_(19, tile.garden().quality());
            data.m_8050_(20, hive == null ? 1 : hive.altar().aspectSpeedMultiplier());
            if (hive != null) {
                // Error changes are sent to the client.
                Set<IError> errors = Set.copyOf(hive.getErrorLogic().getErrors());
                if (!errors.equals(previousErrors)) {
                    sendPacketToListeners(new PacketErrorUpdate(hive, hive));
                    previousErrors = errors;
                }
                // A full hive GUI stream is sent on the first broadcast and then on every 20th.
                if (conditionTicks++ % 20 == 0) sendPacketToListeners(new PacketGuiStream(hive));
            } else if (player != null) {
                player.m_6915_();
            }
        }
        super.m_38946_();
    }
    public int value(int index) { return data.m_6413_(index); }
    /**
     * Masking with 0xFFFF removes sign extension from each half before they are recombined.
     */
    public double generatedFlux() { return ((data.m_6413_(3) & 0xFFFF) | ((long) (data.m_6413_(5) & 0xFFFF) << 16)) / 100.0D; }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Shift-click works only on collector slots. Shift-clicking a player slot does nothing.
        if (index < 0 || index >= 9) return ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();
        // The stack is moved into the player slots, filling from the end first. If nothing moves,
        // the result is empty.
        if (!m_38903_(stack, 9, f_38839_.size(), true)) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        slot.m_142406_(player, stack);
        return original;
    }
}
