/*
 * Menu for the industrial centrifuge. It has two input slots and a 2×3 grid of insert-proof
 * outputs from the block entity's item handler, then the player's inventory placed from a given
 * origin. fromNetwork finds the block entity from a buffered position, and the constructor
 * registers its ContainerData for the progress and split energy getters. Input slots are an inner
 * class that tells the whole menu whenever they change, and shift-moves route player items only
 * into the two inputs.
 */
package com.fendaza.forestryadditions.machines.gui;

import com.fendaza.forestryadditions.machines.IndustrialCentrifugeBlockEntity;
import com.fendaza.forestryadditions.registry.FAMenuTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

public class IndustrialCentrifugeMenu extends AbstractContainerMenu {
    /**
     * Menu indices 0–1 are inputs and 2–7 are outputs, so player slots begin at 8. Both shift-move
     * ranges depend on this.
     */
    private static final int MACHINE_SLOTS = 8;

    private final IndustrialCentrifugeBlockEntity tile;
    private final ContainerData data;

    public static IndustrialCentrifugeMenu fromNetwork(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        var tile = inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_());
        if (tile instanceof IndustrialCentrifugeBlockEntity centrifuge) {
            return new IndustrialCentrifugeMenu(containerId, inventory, centrifuge);
        }
        // Thrown when the buffered position does not hold an IndustrialCentrifugeBlockEntity.
        throw new IllegalStateException("Missing industrial centrifuge block entity");
    }

    public IndustrialCentrifugeMenu(int containerId, Inventory inventory, IndustrialCentrifugeBlockEntity tile) {
        super(FAMenuTypes.INDUSTRIAL_CENTRIFUGE.get(), containerId);
        this.tile = tile;
        this.data = tile.getData();
        m_38884_(data);
        addMachineSlots(tile.getItems());
        // The player grid starts at x=34, y=102. The hotbar is drawn 58 below that: three 18-pixel
        // rows take 54, leaving a 4-pixel gap.
        addPlayerSlots(inventory, 34, 102);
    }

    private void addMachineSlots(IItemHandler handler) {
        m_38897_(new InputSlot(handler, 0, 34, 37));
        m_38897_(new InputSlot(handler, 1, 54, 37));

        for (int row = 0; row < 2; row++) {
            for (int column = 0; column < 3; column++) {
                // Handler indices 2–7 fill two rows of three. For example, row 1 column 2 is index
                // 2+3+2=7 at x=122+36=158, y=19+18=37.
                m_38897_(new OutputSlot(handler, 2 + row * 3 + column, 122 + column * 18, 19 + row * 18));
            }
        }
    }

    private void addPlayerSlots(Inventory inventory, int x, int y) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Main inventory indices 9–35, offset from the origin passed in.
                m_38897_(new Slot(inventory, column + row * 9 + 9, x + column * 18, y + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            m_38897_(new Slot(inventory, column, x + column * 18, y + 58));
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) {
            return result;
        }

        ItemStack stack = slot.m_7993_();
        result = stack.m_41777_();
        if (index < MACHINE_SLOTS) {
            // Items from a machine slot, inputs or outputs, move to player slots 8 onward with the
            // reverse flag set.
            if (!m_38903_(stack, MACHINE_SLOTS, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (!m_38903_(stack, 0, 2, false)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_269060_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return result;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays valid only while the block entity has a level, its m_58901_ flag is
        // false, and the distance value to the block centre is no more than 64.0.
        return tile.m_58904_() != null
                && !tile.m_58901_()
                && player.m_20275_(tile.m_58899_().m_123341_() + 0.5,
                tile.m_58899_().m_123342_() + 0.5,
                tile.m_58899_().m_123343_() + 0.5) <= 64.0;
    }

    public int getProgress() {
        return data.m_6413_(0);
    }

    public int getMaxProgress() {
        return data.m_6413_(1);
    }

    // Energy values are synced as two 16-bit halves
    public int getEnergyStored() {
        // For example, a low half of 0x0000 and a high half of 0x0010 give 0x100000 = 1048576.
        // Each half is masked before the shift, so sign bits cannot mix into the result.
        return (data.m_6413_(2) & 0xFFFF) | ((data.m_6413_(3) & 0xFFFF) << 16);
    }

    public int getMaxEnergyStored() {
        return (data.m_6413_(4) & 0xFFFF) | ((data.m_6413_(5) & 0xFFFF) << 16);
    }

    /**
     * This class is non-static so m_6654_ can call the enclosing menu's m_38946_ after the normal
     * slot handling, which makes the whole menu react to input changes. m_8010_ returns true for
     * every player.
     */
    private final class InputSlot extends SlotItemHandler {
        private InputSlot(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
            super(itemHandler, index, xPosition, yPosition);
        }

        @Override
        public void m_6654_() {
            super.m_6654_();
            IndustrialCentrifugeMenu.this.m_38946_();
        }

        @Override
        public boolean m_8010_(Player player) {
            return true;
        }
    }

    /**
     * Refuses every insert, so results can only be taken out.
     */
    private static final class OutputSlot extends SlotItemHandler {
        private OutputSlot(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
            super(itemHandler, index, xPosition, yPosition);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }
    }
}
