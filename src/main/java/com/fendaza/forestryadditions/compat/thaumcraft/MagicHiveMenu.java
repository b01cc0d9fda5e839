/*
 * Container for the hive's screen, laying out 2 bee slots, 3 single-item frame slots and a 3x3
 * product grid over the hive tile, followed by the 36 player slots. On the server, each broadcast
 * pass writes formation, work, altar and progress flags into a 7-entry data array that the client
 * reads back through the accessor methods, and it pushes error and climate packets to the opening
 * player. The menu stays valid only while the tile is formed, still at its position and within a
 * squared distance of 64.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import forestry.api.apiculture.hives.IHiveFrame;
import forestry.api.core.IError;
import forestry.api.modules.IForestryPacketClient;
import forestry.core.gui.slots.SlotFilteredInventory;
import forestry.core.gui.slots.SlotOutput;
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

public final class MagicHiveMenu extends AbstractContainerMenu {
    public final MagicHiveBlockEntity tile;
    /**
     * Null unless the menu was built for a server player, so client copies never send packets.
     */
    private final ServerPlayer player;
    private int climateTicks;
    private Set<IError> previousErrors;

    private void sendPacketToListeners(IForestryPacketClient packet) {
        if (player != null) {
            NetworkUtil.sendToPlayer(packet, player);
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        return tile.m_58904_() != null
                && tile.isFormed()
                && tile.m_58904_().m_7702_(tile.m_58899_()) == tile
                && player.m_20238_(tile.m_58899_().m_252807_()) <= 64;
    }

    /**
     * Entries: 0 formed, 1 working, 2 progress percent, 3 altar formed, 4 ritual running, 5
     * intrinsic aspects, 6 aspect gathering.
     */
    private final ContainerData data = new SimpleContainerData(7);

    /**
     * Reads the hive position from the buffer and throws if no hive tile is there, since the slots
     * cannot be built without it.
     */
    public static MagicHiveMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf buf) {
        BlockEntity tile = inventory.f_35978_.m_9236_().m_7702_(buf.m_130135_());
        if (tile instanceof MagicHiveBlockEntity hive) {
            return new MagicHiveMenu(id, inventory, hive);
        }
        throw new IllegalStateException("Missing magical hive");
    }

    public MagicHiveMenu(int id, Inventory player, MagicHiveBlockEntity tile) {
        super((MenuType<?>) FAThaumcraftCompat.MAGIC_HIVE_MENU.get(), id);
        this.tile = tile;
        this.player = player.f_35978_ instanceof ServerPlayer serverPlayer ? serverPlayer : null;
        m_38884_(data);

        // Menu indexes differ from hive slot numbers: the frame slots added next are menu 2..4 but
        // hive 11..13, and the product grid is menu 5..13 but hive 2..10.
        m_38897_(new SlotFilteredInventory(tile, 0, 32, 47));
        m_38897_(new SlotFilteredInventory(tile, 1, 32, 77));
        for (int i = 0; i < 3; i++) {
            m_38897_(new SlotFilteredInventory(tile, 11 + i, 88, 46 + i * 22) {
                @Override
                public int m_6641_() {
                    return 1;
                }
            });
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Row-major: row 1, col 2 maps to hive slot 2+3+2=7 at x 181, y 64.
                m_38897_(new SlotOutput(tile, 2 + row * 3 + col, 145 + col * 18, 46 + row * 18));
            }
        }
        addPlayer(player, 34, 144);
        if (tile.m_58904_() != null && !tile.m_58904_().f_46443_) {
            tile.getBeekeepingLogic().clearCachedValues();
        }
        // Fills the data array once at construction so the first sync already carries current
        // values.
        m_38946_();
    }

    private void addPlayer(Inventory player, int x, int y) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Slots 9..35 form the main grid; the hotbar slots 0..8 sit 58 pixels below the
                // top row.
                m_38897_(new Slot(player, col + row * 9 + 9, x + 18 * col, y + 18 * row));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(player, col, x + 18 * col, y + 58));
        }
    }

    @Override
    public void m_38946_() {
        if (tile.m_58904_() != null && !tile.m_58904_().f_46443_) {
            data.m_8050_(0, tile.isFormed() ? 1 : 0);
            data.m_8050_(1, tile.getBeekeepingLogic().canWork() && tile.isFormed() ? 1 : 0);
            // Set only when the altar is formed and no aspect collector is present.
            data.m_8050_(5, tile.altar().formed() && tile.aspectCollector() == null ? 1 : 0);
            data.m_8050_(6, tile.altarAspects().gathering() ? 1 : 0);
            // Progress source by priority: running altar, then intrinsic aspect gathering, else
            // bee progress; it reads entry 5 written just above, so 5 must be set before 2.
            data.m_8050_(2, tile.altar().running()
                    ? tile.altar().progressPercent()
                    : data.m_6413_(5) != 0
                    ? tile.altarAspects().progressPercent()
                    : tile.getBeekeepingLogic().getBeeProgressPercent());
            data.m_8050_(3, tile.altar().formed() ? 1 : 0);
            data.m_8050_(4, tile.altar().running() ? 1 : 0);
            // Copied to a set so order does not matter; an error packet goes out only when the set
            // changes, and the first pass always sends because previousErrors starts null.
            Set<IError> errors = Set.copyOf(tile.getErrorLogic().getErrors());
            if (!errors.equals(previousErrors)) {
                sendPacketToListeners(new PacketErrorUpdate(tile, tile));
                previousErrors = errors;
            }
            // Post-increment means the climate stream is sent on the first pass and on every 20th
            // pass after it.
            if (climateTicks++ % 20 == 0) {
                sendPacketToListeners(new PacketGuiStream(tile));
            }
            if (!tile.isFormed() && player != null) {
                player.m_6915_();
            }
        }
        super.m_38946_();
    }

    public boolean formed() { return data.m_6413_(0) != 0; }
    public boolean working() { return data.m_6413_(1) != 0; }
    public int progress() { return data.m_6413_(2); }
    public boolean altarFormed() { return data.m_6413_(3) != 0; }
    public boolean ritualRunning() { return data.m_6413_(4) != 0; }
    public boolean intrinsicAspects() { return data.m_6413_(5) != 0; }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= f_38839_.size()) {
            return ItemStack.f_41583_;
        }
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();
        boolean moved;
        // Menu slots: 0 queen, 1 drone, 2..4 frames, 5..13 products, 14+ player inventory
        if (index < 14) {
            // Anything taken from hive slots goes to the player slots, filled from the end.
            moved = m_38903_(stack, 14, f_38839_.size(), true);
        } else if (stack.m_41720_() instanceof IHiveFrame) {
            moved = m_38903_(stack, 2, 5, false);
        } else if (tile.inventory().canSlotAccept(0, stack)) {
            moved = m_38903_(stack, 0, 1, false);
        } else if (tile.inventory().canSlotAccept(1, stack)) {
            moved = m_38903_(stack, 1, 2, false);
        } else {
            return ItemStack.f_41583_;
        }
        if (!moved) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        slot.m_142406_(player, stack);
        // Returning the pre-move copy rather than empty tells the caller that something moved.
        return original;
    }
}
