/*
 * A container menu that shows the collector's nine output slots above the player's inventory and
 * mirrors the collector's state to the client. On the server, broadcastChanges copies the progress
 * percentage, duration, gathering flag, cycle count and split flux into six data slots. It sends a
 * Forestry error update when the hive's error set changes and a GUI stream on every 20th call, and
 * it closes the menu once the hive is gone. Items can only be taken out, because collector slots
 * refuse placement and shift-clicking moves items only from those slots.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import forestry.api.core.IError;
import forestry.core.platform.network.packets.PacketErrorUpdate;
import forestry.core.platform.network.packets.PacketGuiStream;

import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;
import net.neoforged.neoforge.network.PacketDistributor;

public final class AspectCollectorMenu extends AbstractContainerMenu {
    public final AspectCollectorBlockEntity tile;
    /**
     * Null on the client, so packets are sent only from the server-side menu.
     */
    private final ServerPlayer player;
    /**
     * Counts broadcastChanges calls; the GUI stream is sent on multiples of 20, the first call
     * included.
     */
    private int conditionTicks;
    /**
     * Starts null, so the first broadcast always sends an error update.
     */
    private Set<IError> previousErrors;

    private void sendPacketToListeners(CustomPacketPayload packet) {
        if (player != null)
            PacketDistributor.sendToPlayer(player, packet);
    }

    @Override public boolean stillValid(Player player) {
        // Valid while the tile is still the block entity at its position and has a hive, and the
        // player is within 8 blocks (64 is the squared distance).
        return tile.getLevel() != null && tile.hive() != null && tile.getLevel().getBlockEntity(tile.getBlockPos()) == tile
                && player.distanceToSqr(tile.getBlockPos().getCenter()) <= 64.0;
    }

    /**
     * Slot 0 holds the progress percent, 1 the required seconds, 2 the gathering flag, 3 and 5 the
     * flux halves, and 4 the cycles modulo 10000.
     */
    private final ContainerData data = new SimpleContainerData(6);

    public static AspectCollectorMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf buf) {
        var tile = inventory.player.level().getBlockEntity(buf.readBlockPos());
        if (tile instanceof AspectCollectorBlockEntity b)
            return new AspectCollectorMenu(id, inventory, b);
        // Opening fails if the position sent by writeClientSideData no longer holds a collector.
        throw new IllegalStateException("Missing aspect collector");
    }

    public AspectCollectorMenu(int id, Inventory player, AspectCollectorBlockEntity tile) {
        super(FAThaumaturgeCompat.ASPECT_COLLECTOR_MENU.get(), id);
        this.tile = tile;
        this.player = player.player instanceof ServerPlayer serverPlayer ? serverPlayer : null;
        addDataSlots(data);

        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 3; col++)
                addSlot(new SlotItemHandler(tile.items(), row * 3 + col, 87 + col * 18, 40 + row * 18) {
                    @Override public boolean mayPlace(ItemStack stack) {
                        return false;
                    }
                });

        // The player's main inventory becomes menu slots 9–35 and the hotbar becomes slots 36–44.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                addSlot(new Slot(player, col + row * 9 + 9, 34 + 18 * col, 144 + 18 * row));

        for (int col = 0; col < 9; col++)
            addSlot(new Slot(player, col, 34 + 18 * col, 202));
        broadcastChanges();
    }

    @Override public void broadcastChanges() {
        if (tile.getLevel() != null && !tile.getLevel().isClientSide) {
            // Percent of the duration, so 300 of 600 ticks gives 50; Math.max keeps a zero
            // duration from dividing by zero.
            data.set(0, tile.progress() * 100 / Math.max(1, tile.requiredTicks()));
            data.set(1, tile.requiredTicks() / 20);
            data.set(2, tile.gathering() ? 1 : 0);
            // flux (in hundredths) is split into low and high 16-bit halves across slots 3 and 5
            long flux = Math.clamp(java.lang.Math.round(tile.generatedFlux() * 100), 0, 0xffff_ffffL);
            // 1234.56 flux is 123456 hundredths, which gives a low half of 57920 and a high half
            // of 1; the clamp keeps the high half within 16 bits.
            data.set(3, (int) (flux & 0xffffL));
            data.set(5, (int) (flux >>> 16));
            data.set(4, tile.cycles() % 10000);

            var hive = tile.hive();
            if (hive != null) {
                // Set.copyOf takes a snapshot, so later changes in the hive cannot alter the
                // stored set.
                Set<IError> errors = Set.copyOf(hive.getErrorLogic().getErrors());
                if (!errors.equals(previousErrors)) {
                    sendPacketToListeners(new PacketErrorUpdate(hive, hive));
                    previousErrors = errors;
                }
                if ((conditionTicks++ % 20) == 0)
                    sendPacketToListeners(new PacketGuiStream(hive));
            } else if (player != null)
                player.closeContainer();
        }
        super.broadcastChanges();
    }

    public int value(int index) {
        return data.get(index);
    }

    public double generatedFlux() {
        // Masks each half to 16 bits, since a synced slot can arrive sign-extended, then rebuilds
        // the total: 57920 + (1 << 16) = 123456 hundredths, which is 1234.56.
        return ((data.get(3) & 0xffffL) | ((long) (data.get(5) & 0xffff) << 16)) / 100.0d;
    }

    @Override public ItemStack quickMoveStack(Player player, int index) {
        // Only collector slots 0–8 respond to shift-clicks; player slots return empty, so nothing
        // moves into the collector.
        if (index < 0 || index >= 9) return ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Fills the player slots from the end, so the hotbar fills first.
        if (!moveItemStackTo(stack, 9, slots.size(), true)) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        slot.onTake(player, stack);
        return original;
    }
}
