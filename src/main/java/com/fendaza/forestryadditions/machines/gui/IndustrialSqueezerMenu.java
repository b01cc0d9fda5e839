/*
 * Menu for the industrial squeezer. It has a 3×3 input grid, an item output, and a fluid-container
 * input with its own output, all from the block entity's item handler, followed by the player's
 * inventory. fromNetwork finds the block entity from a buffered position, and the constructor
 * registers its ContainerData. The getters decode progress, energy split into halves, and the
 * tank's amount, capacity and fluid id, which getFluidStack turns back into a FluidStack.
 * Shift-moves send fluid containers to the container slot and other items to the input grid.
 */
package com.fendaza.forestryadditions.machines.gui;

import com.fendaza.forestryadditions.machines.IndustrialSqueezerBlockEntity;
import com.fendaza.forestryadditions.registry.FAMenuTypes;

import net.minecraft.core.registries.BuiltInRegistries;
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

public class IndustrialSqueezerMenu extends AbstractContainerMenu {
    /**
     * Indices 0–8 are inputs, 9 the item output, 10 the container input and 11 the container
     * output, so player slots start at 12.
     */
    private static final int MACHINE_SLOTS = 12;
    private static final int CONTAINER_INPUT_MENU_SLOT = 10;

    private final IndustrialSqueezerBlockEntity tile;
    private final ContainerData data;

    public static IndustrialSqueezerMenu fromNetwork(int containerId, Inventory inventory, FriendlyByteBuf buffer) {
        var tile = inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_());
        if (tile instanceof IndustrialSqueezerBlockEntity squeezer) {
            return new IndustrialSqueezerMenu(containerId, inventory, squeezer);
        }
        // Thrown when the buffered position does not hold an IndustrialSqueezerBlockEntity.
        throw new IllegalStateException("Missing industrial squeezer block entity");
    }

    public IndustrialSqueezerMenu(int containerId, Inventory inventory, IndustrialSqueezerBlockEntity tile) {
        super(FAMenuTypes.INDUSTRIAL_SQUEEZER.get(), containerId);
        this.tile = tile;
        this.data = tile.getData();
        m_38884_(data);
        addMachineSlots(tile.getItems());
        addPlayerSlots(inventory, 34, 120);
    }

    private void addMachineSlots(IItemHandler handler) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // Handler index equals menu index here. For example, row 2 column 1 is index 7 at
                // x=28+18=46, y=24+36=60.
                m_38897_(new InputSlot(handler, row * 3 + column, 28 + column * 18, 24 + row * 18));
            }
        }
        // Handler index 9 is the item output. Indices 10 and 11, the container input and its
        // output, share the column at x=166.
        m_38897_(new OutputSlot(handler, 9, 116, 60));
        m_38897_(new FluidContainerInputSlot(handler, 10, 166, 24));
        m_38897_(new OutputSlot(handler, 11, 166, 60));
    }

    private void addPlayerSlots(Inventory inventory, int x, int y) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Main inventory indices 9–35, from the origin x=34, y=120 given by the
                // constructor.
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
            // Anything in a machine slot moves to player slots 12 onward, with the reverse flag
            // set.
            if (!m_38903_(stack, MACHINE_SLOTS, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (FluidUtil.getFluidHandler(stack).isPresent()) {
            if (!m_38903_(stack, CONTAINER_INPUT_MENU_SLOT, CONTAINER_INPUT_MENU_SLOT + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else if (!m_38903_(stack, 0, 9, false)) {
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
        // Decoded the same way as the max value below. For example, halves 0x2710 and 0x0000 give
        // 10000.
        return (data.m_6413_(2) & 0xFFFF) | ((data.m_6413_(3) & 0xFFFF) << 16);
    }

    public int getMaxEnergyStored() {
        return (data.m_6413_(4) & 0xFFFF) | ((data.m_6413_(5) & 0xFFFF) << 16);
    }

    public int getTankAmount() {
        return data.m_6413_(6);
    }

    public int getTankCapacity() {
        return data.m_6413_(7);
    }

    /**
     * The tank is rebuilt from synced integers: the amount at index 6, and a numeric id at index 8
     * that is looked up in BuiltInRegistries.f_257020_.
     */
    public net.minecraftforge.fluids.FluidStack getFluidStack() {
        int amount = getTankAmount();
        // If the amount is zero or negative, EMPTY is returned without reading the id at index 8.
        if (amount <= 0) {
            return net.minecraftforge.fluids.FluidStack.EMPTY;
        }
        return new net.minecraftforge.fluids.FluidStack(
                BuiltInRegistries.f_257020_.m_7942_(data.m_6413_(8)),
                amount);
    }

    /**
     * Unlike the container slot, this slot adds no item check of its own, so any item the handler
     * allows can be placed; m_8010_ returns true for every player.
     */
    private static final class InputSlot extends SlotItemHandler {
        private InputSlot(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
            super(itemHandler, index, xPosition, yPosition);
        }

        @Override
        public boolean m_8010_(Player player) {
            return true;
        }
    }

    /**
     * Serves both handler index 9 and index 11, and refuses every insert.
     */
    private static class OutputSlot extends SlotItemHandler {
        private OutputSlot(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
            super(itemHandler, index, xPosition, yPosition);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return false;
        }
    }

    /**
     * Accepts only stacks that expose a fluid handler, the same test the shift-move path uses to
     * route to slot 10.
     */
    private static final class FluidContainerInputSlot extends SlotItemHandler {
        private FluidContainerInputSlot(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
            super(itemHandler, index, xPosition, yPosition);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return FluidUtil.getFluidHandler(stack).isPresent();
        }
    }
}
