/*
 * Server and client share this container for the tree-growing multiblock. It holds a sapling input
 * slot, eighteen take-only output slots and the player inventory, plus standalone data slots that
 * mirror the block entity's status. On the server, broadcastChanges copies live values from the
 * block entity into the data slots and then lets the superclass send the changed ones. On the
 * client, the getters read those same slots back. Booleans travel as 1 or 0, enums as ordinals,
 * and each 64-bit energy figure is split across four 16-bit slots.
 */
package com.fendaza.forestryadditions.arboriculture.gui;

import com.fendaza.forestryadditions.apiculture.IndustrialApiaryControllerBlockEntity;
import com.fendaza.forestryadditions.arboriculture.IndustrialArboretumBlockEntity;
import com.fendaza.forestryadditions.registry.FAMenuTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

public final class IndustrialArboretumMenu extends AbstractContainerMenu {
    private final IndustrialArboretumBlockEntity tile;
    private final DataSlot formed = DataSlot.standalone(), active = DataSlot.standalone();
    private final DataSlot phase = DataSlot.standalone(), progress = DataSlot.standalone(), tier = DataSlot.standalone();
    private final DataSlot pollenCollector = DataSlot.standalone();
    /**
     * Each array holds one long as four 16-bit pieces, least significant piece first; see setLong
     * and getLong.
     */
    private final DataSlot[] energy = slots(4), capacity = slots(4);

    /**
     * Client-side factory: the position read from the buffer must hold an arboretum block entity
     * in the player's level, otherwise opening fails with an exception.
     */
    public static IndustrialArboretumMenu fromNetwork(int id, Inventory inventory, FriendlyByteBuf buffer) {
        var blockEntity = inventory.player.level().getBlockEntity(buffer.readBlockPos());
        if (blockEntity instanceof IndustrialArboretumBlockEntity arboretum) return new IndustrialArboretumMenu(id, inventory, arboretum);
        throw new IllegalStateException("Missing industrial arboretum");
    }

    public IndustrialArboretumMenu(int id, Inventory inventory, IndustrialArboretumBlockEntity tile) {
        super(FAMenuTypes.INDUSTRIAL_ARBORETUM.get(), id);
        this.tile = tile;
        // Data slots are numbered by registration order, so this order must match on both sides;
        // it does, because both sides build the menu through this constructor.
        addDataSlot(formed); addDataSlot(active); addDataSlot(phase); addDataSlot(progress); addDataSlot(tier); addDataSlot(pollenCollector);
        for (DataSlot slot : energy) addDataSlot(slot);
        for (DataSlot slot : capacity) addDataSlot(slot);
        addSlot(new SlotItemHandler(tile.getItems(), 0, 36, 52) {
            @Override public boolean mayPlace(ItemStack stack) { return IndustrialArboretumBlockEntity.isSupportedSapling(stack); }
        });
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 6; col++)
                addSlot(new SlotItemHandler(tile.getItems(), 1 + row * 6 + col, 92 + col * 18, 43 + row * 18) {
                    @Override public boolean mayPlace(ItemStack stack) { return false; }
                });
        // Menu slots 19 to 45 are the main inventory (inventory indices 9 to 35), and slots 46 to
        // 54 are the hotbar.
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col + row * 9 + 9, 47 + col * 18, 139 + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, 47 + col * 18, 199));
    }

    @Override public void broadcastChanges() { formed.set(tile.isStructureValid() ? 1 : 0); active.set(tile.isActive() ? 1 : 0); phase.set(tile.getPhase().ordinal()); progress.set(tile.getGrowthPercent()); tier.set(tile.getEnergyProfile().ordinal()); pollenCollector.set(tile.hasPollenCollector() ? 1 : 0); setLong(energy, tile.getEnergyStored()); setLong(capacity, tile.getEnergyCapacity()); super.broadcastChanges(); }
    @Override public ItemStack quickMoveStack(Player player, int index) {
        // Machine first, inventory second. Saplings can quick-move into the input; all other items stay inside the player inventory.
        if (index < 0 || index >= slots.size() || !slots.get(index).hasItem()) return ItemStack.EMPTY;
        Slot source = slots.get(index); ItemStack state = source.getItem(), copied = state.copy();
        // Slots 0 to 18 belong to the machine and empty into the player slots, filling from the
        // hotbar end first; player slots can only feed a supported sapling into slot 0.
        if (index < 19) { if (!moveItemStackTo(state, 19, slots.size(), true)) return ItemStack.EMPTY; }
        else if (!IndustrialArboretumBlockEntity.isSupportedSapling(state) || !moveItemStackTo(state, 0, 1, false)) return ItemStack.EMPTY;
        if (state.isEmpty()) source.setByPlayer(ItemStack.EMPTY); else source.setChanged(); return copied;
    }
    /**
     * 64 is 8 squared, so the menu stays open only while the player is within 8 blocks of the
     * block's centre.
     */
    @Override public boolean stillValid(Player player) { return !tile.isRemoved() && player.distanceToSqr(tile.getBlockPos().getX()+0.5, tile.getBlockPos().getY()+0.5, tile.getBlockPos().getZ()+0.5) <= 64; }
    public boolean isFormed() { return formed.get() > 0; } public boolean isActive() { return active.get() > 0; }
    public int getProgress() { return progress.get(); } public IndustrialArboretumBlockEntity.Phase getPhase() { return IndustrialArboretumBlockEntity.Phase.byOrdinal(phase.get()); }
    public IndustrialApiaryControllerBlockEntity.EnergyProfile getTier() { return IndustrialApiaryControllerBlockEntity.EnergyProfile.byOrdinal(tier.get()); }
    public boolean hasPollenCollector() { return pollenCollector.get() > 0; }
    /**
     * For example, a tier with base energy 256 plus a pollen collector gives 756 per tick.
     */
    public long getEnergyPerTick() { return getTier().baseEnergy() + (hasPollenCollector() ? 500L : 0L); }
    public long getEnergyStored() { return getLong(energy); } public long getEnergyCapacity() { return getLong(capacity); }
    private static DataSlot[] slots(int count) { var result = new DataSlot[count]; for (int i = 0; i < count; i++) result[i] = DataSlot.standalone(); return result; }
    /**
     * Example: 70000 is 0x11170, so the four slots get 0x1170, 1, 0 and 0.
     */
    private static void setLong(DataSlot[] slots, long value) { for (int i = 0; i < slots.length; i++) slots[i].set((int) ((value >>> (i * 16)) & 0xFFFFL)); }
    /**
     * The 0xFFFF mask keeps only the low 16 bits of each slot, so a negative, sign-extended value
     * cannot spill into the higher pieces.
     */
    private static long getLong(DataSlot[] slots) { long result = 0; for (int i = 0; i < slots.length; i++) result |= ((long) (slots[i].get() & 0xFFFF)) << (i * 16); return result; }
}
