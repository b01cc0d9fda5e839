/*
 * Menu for the automatic watering machine. Two slots come from the block entity's item handler, a
 * fluid-container input and an insert-proof output, followed by 27 main and 9 hotbar player slots.
 * fromNetwork finds the block entity at a position read from the buffer, and the constructor
 * registers its ContainerData so the getters can decode the synced values. Shift-moves send items
 * between the machine slots and the player slots.
 */
package com.fendaza.forestryadditions.machines.gui;

import com.fendaza.forestryadditions.machines.AutomaticWateringBlockEntity;
import com.fendaza.forestryadditions.registry.FAMenuTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

public class AutomaticWateringMenu extends AbstractContainerMenu {
    /**
     * Machine slots take menu indices 0 and 1, so player slots start at 2. The shift-move ranges
     * depend on this order of adding slots.
     */
    private static final int MACHINE_SLOTS = 2;

    private final AutomaticWateringBlockEntity tile;
    private final ContainerData data;

    public static AutomaticWateringMenu fromNetwork(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        // The buffer must hold the position of an AutomaticWateringBlockEntity; any other block
        // entity, or none, throws IllegalStateException.
        var tile = inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_());
        if (tile instanceof AutomaticWateringBlockEntity watering) {
            return new AutomaticWateringMenu(containerId, inventory, watering);
        }
        throw new IllegalStateException("Missing automatic watering block entity");
    }

    public AutomaticWateringMenu(int containerId, Inventory inventory, AutomaticWateringBlockEntity tile) {
        super(FAMenuTypes.AUTOMATIC_WATERING.get(), containerId);
        this.tile = tile;
        this.data = tile.getData();
        // Registering data is what makes the getters below follow the block entity's values.
        m_38884_(data);
        addMachineSlots(tile.getItems());
        addPlayerSlots(inventory);
    }

    private void addMachineSlots(IItemHandler handler) {
        m_38897_(new FluidContainerInputSlot(handler, 0, 22, 45));
        m_38897_(new OutputSlot(handler, 1, 58, 45));
    }

    private void addPlayerSlots(Inventory inventory) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory indices 9–35 form the three main rows. For example, row 1 column 2
                // gives 2+9+9=20, drawn at x=17+36=53, y=114+18=132.
                m_38897_(new Slot(inventory, column + row * 9 + 9, 17 + column * 18, 114 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            // Hotbar indices 0–8 sit in their own row at y=172.
            m_38897_(new Slot(inventory, column, 17 + column * 18, 172));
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
        // result keeps a copy of the stack from before the move, while stack itself is shrunk in
        // place by the move; returning EMPTY signals that nothing could move.
        result = stack.m_41777_();
        if (index < MACHINE_SLOTS) {
            // Items from a machine slot go to player slots 2 to the end, with the reverse flag
            // set.
            if (!m_38903_(stack, MACHINE_SLOTS, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else {
            // From the player side, only stacks that expose a fluid handler move, and only into
            // menu slot 0. A stack without one returns EMPTY and stays where it is.
            if (!FluidUtil.getFluidHandler(stack).isPresent() || !m_38903_(stack, 0, 1, false)) {
                return ItemStack.f_41583_;
            }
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
        // false, and the player's distance value to the block centre is at most 64.0.
        return tile.m_58904_() != null
                && !tile.m_58901_()
                && player.m_20275_(tile.m_58899_().m_123341_() + 0.5,
                tile.m_58899_().m_123342_() + 0.5,
                tile.m_58899_().m_123343_() + 0.5) <= 64.0;
    }

    public int getTankAmount() {
        return data.m_6413_(0);
    }

    public int getTankCapacity() {
        return data.m_6413_(1);
    }

    // Energy values are synced as two 16-bit halves
    public int getEnergyStored() {
        // The low half is read from index 2 and the high half from index 3. For example, 0x86A0
        // and 0x0001 give 0x186A0 = 100000. The masks stop a sign-extended half from spilling into
        // the other 16 bits.
        return (data.m_6413_(2) & 0xFFFF) | ((data.m_6413_(3) & 0xFFFF) << 16);
    }

    public int getMaxEnergyStored() {
        return (data.m_6413_(4) & 0xFFFF) | ((data.m_6413_(5) & 0xFFFF) << 16);
    }

    public boolean isActive() {
        // Any non-zero value at index 6 counts as active.
        return data.m_6413_(6) != 0;
    }

    public int getEnergyPerTick() {
        return data.m_6413_(7);
    }

    public int getBedsNeedingWater() {
        return data.m_6413_(8);
    }

    /**
     * Uses the same fluid-handler test as the shift-move path, so manual placement and shift-moves
     * accept the same items.
     */
    private static final class FluidContainerInputSlot extends SlotItemHandler {
        private FluidContainerInputSlot(IItemHandler handler, int index, int x, int y) {
            super(handler, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return FluidUtil.getFluidHandler(stack).isPresent();
        }
    }

    /**
     * Refuses every insert, so items can only be taken out of this slot.
     */
    private static final class OutputSlot extends SlotItemHandler {
        private OutputSlot(IItemHandler handler, int index, int x, int y) {
            super(handler, index, x, y);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }
    }
}
