/*
 * Container for the hive screen on server and client. It maps the queen, drone, three frame and
 * nine output slots plus the player inventory, and syncs formed, working and bee progress through
 * three data slots. On the server, broadcastChanges also sends an error update when the error set
 * changes and climate data every twentieth call. It closes the screen once the hive is no longer
 * formed. The client builds the menu from a block position read off the network buffer.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import forestry.api.apiculture.hives.IHiveFrame;
import forestry.api.core.IError;
import forestry.core.platform.gui.slots.SlotFilteredInventory;
import forestry.core.platform.gui.slots.SlotOutput;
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
import net.neoforged.neoforge.network.PacketDistributor;

public final class MagicHiveMenu extends AbstractContainerMenu {
    public final MagicHiveBlockEntity tile;
    /**
     * Null on the client, so packet sending and forced closing do nothing there.
     */
    private final ServerPlayer player;
    /**
     * Index 0 is formed, 1 is working and 2 is bee progress percent; formed, working and progress
     * read them.
     */
    private final ContainerData data = new SimpleContainerData(3);
    /**
     * Counts server broadcasts to throttle climate packets.
     */
    private int climateTicks;
    /**
     * Null until the first broadcast, so the first call always sends an error update.
     */
    private Set<IError> previousErrors;

    public static MagicHiveMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf buf) {
        // If the block entity at that position is not a MagicHiveBlockEntity, the menu is not
        // built and opening fails with an exception.
        var tile = inventory.player.level().getBlockEntity(buf.readBlockPos());
        if (tile instanceof MagicHiveBlockEntity hive) return new MagicHiveMenu(id, inventory, hive);
        throw new IllegalStateException("Missing magical hive");
    }

    public MagicHiveMenu(int id, Inventory player, MagicHiveBlockEntity tile) {
        super(FAThaumaturgeCompat.MAGIC_HIVE_MENU.get(), id);
        this.tile = tile;
        this.player = player.player instanceof ServerPlayer server ? server : null;
        addDataSlots(data);
        addSlot(new SlotFilteredInventory(tile, MagicHiveInventory.QUEEN, 32, 47));
        addSlot(new SlotFilteredInventory(tile, MagicHiveInventory.DRONE, 32, 77));
        for (int i = 0; i < MagicHiveInventory.FRAME_COUNT; i++) {
            // These slots report a limit of one, matching the inventory's one-item frame trimming.
            addSlot(new SlotFilteredInventory(tile, MagicHiveInventory.FRAME_START + i, 88, 46 + i * 22) {
                @Override public int getMaxStackSize() { return 1; }
            });
        }
        for (int row = 0; row < 3; row++) for (int column = 0; column < 3; column++) {
            // Output slots are laid out row by row; row 1, column 2 maps to inventory slot 2 + 3 +
            // 2 = 7.
            addSlot(new SlotOutput(tile, MagicHiveInventory.OUTPUT_START + row * 3 + column, 145 + column * 18, 46 + row * 18));
        }
        addPlayer(player, 34, 144);
        // On the server, clears the beekeeping logic's cached values before the first broadcast
        // below.
        if (tile.getLevel() != null && !tile.getLevel().isClientSide()) tile.getBeekeepingLogic().clearCachedValues();
        broadcastChanges();
    }

    private void addPlayer(Inventory inventory, int x, int y) {
        // Main inventory rows use container indices 9-35. The hotbar (0-8) sits 58 pixels below
        // the first row: three 18-pixel rows plus a 4-pixel gap.
        for (int row = 0; row < 3; row++) for (int column = 0; column < 9; column++) addSlot(new Slot(inventory, column + row * 9 + 9, x + 18 * column, y + 18 * row));
        for (int column = 0; column < 9; column++) addSlot(new Slot(inventory, column, x + 18 * column, y + 58));
    }

    @Override public boolean stillValid(Player player) {
        // The screen stays open only while the hive is formed and is still the block entity at its
        // own position. The player must also be within 8 blocks of the block centre (64 is 8
        // squared).
        return tile.getLevel() != null && tile.isFormed()
                && tile.getLevel().getBlockEntity(tile.getBlockPos()) == tile
                && player.distanceToSqr(tile.getBlockPos().getCenter()) <= 64D;
    }

    @Override
    public void broadcastChanges() {
        if (tile.getLevel() != null && !tile.getLevel().isClientSide()) {
            data.set(0, tile.isFormed() ? 1 : 0);
            // Working needs both canWork and a formed hive.
            data.set(1, tile.getBeekeepingLogic().canWork() && tile.isFormed() ? 1 : 0);
            data.set(2, tile.getBeekeepingLogic().getBeeProgressPercent());
            // Copied into an immutable set so that later changes to the live errors cannot alter
            // the stored comparison.
            var errors = Set.copyOf(tile.getErrorLogic().getErrors());
            if (!errors.equals(previousErrors)) {
                sendPacketToListeners(new PacketErrorUpdate(tile, tile));
                previousErrors = errors;
            }
            // Post-increment makes the first call send (0 % 20 == 0), then every twentieth call
            // after that.
            if (climateTicks++ % 20 == 0) sendPacketToListeners(new PacketGuiStream(tile));
            // A hive that is no longer formed closes the screen for the server player.
            if (!tile.isFormed() && player != null) player.closeContainer();
        }
        super.broadcastChanges();
    }

    private void sendPacketToListeners(CustomPacketPayload packet) {
        if (player != null) PacketDistributor.sendToPlayer(player, packet);
    }

    public boolean formed() { return data.get(0) != 0; }
    public boolean working() { return data.get(1) != 0; }
    public int progress() { return data.get(2); }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Shift-click sends hive slots to the player inventory, searched from its last slot. From
        // the player side, frames go to menu slots 2-4, queens or princesses to slot 0 and drones
        // to slot 1; anything else stays put.
        if (index < 0 || index >= slots.size()) return ItemStack.EMPTY;
        var slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        var stack = slot.getItem();
        var original = stack.copy();
        boolean moved;
        // Menu slots: 0 queen, 1 drone, 2-4 frames, 5-13 output, then the player inventory
        if (index < 14) moved = moveItemStackTo(stack, 14, slots.size(), true);
        else if (stack.getItem() instanceof IHiveFrame) moved = moveItemStackTo(stack, 2, 5, false);
        else if (tile.inventory().canSlotAccept(MagicHiveInventory.QUEEN, stack)) moved = moveItemStackTo(stack, MagicHiveInventory.QUEEN, MagicHiveInventory.QUEEN + 1, false);
        else if (tile.inventory().canSlotAccept(MagicHiveInventory.DRONE, stack)) moved = moveItemStackTo(stack, MagicHiveInventory.DRONE, MagicHiveInventory.DRONE + 1, false);
        else return ItemStack.EMPTY;
        if (!moved) return ItemStack.EMPTY;
        // Clears the slot if the whole stack moved, otherwise marks the shrunken stack changed.
        // The caller gets the copy taken before the move.
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY); else slot.setChanged();
        slot.onTake(player, stack);
        return original;
    }
}
