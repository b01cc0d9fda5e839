/*
 * Builds the container for the apiary controller: 33 chamber slots, 36 player slots and data slots
 * that mirror controller state to the client. On the server, broadcastChanges copies fresh values
 * from the block entity into the data slots, and on the client the getters decode those slots, so
 * screen code should read state through this menu. Both sides run the same constructor, which
 * keeps the order of addDataSlot calls, and so the sync layout, identical; the client side is
 * created by fromNetwork from a block position read off the open buffer.
 */
package com.fendaza.forestryadditions.apiculture.gui;

import com.fendaza.forestryadditions.apiculture.IndustrialApiaryControllerBlockEntity;
import com.fendaza.forestryadditions.apiculture.IndustrialApiaryInventory;
import com.fendaza.forestryadditions.registry.FAMenuTypes;

import forestry.core.platform.gui.slots.SlotFilteredInventory;
import forestry.core.platform.gui.slots.SlotOutput;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Container for the controller's chambers, its synced status values and the player inventory. */
public final class IndustrialApiaryControllerMenu extends AbstractContainerMenu {
	/**
	 * Three chambers × (2 inputs + 9 outputs) = 33; indexes below this are machine slots and the
	 * rest are player slots, a split quickMoveStack relies on.
	 */
	private static final int MACHINE_SLOTS = 33;

	private final IndustrialApiaryControllerBlockEntity tile;
	/**
	 * Four slots carry one long, 16 bits each, through setLong and getLong.
	 */
	private final DataSlot[] energy = createDataSlots(4);
	private final DataSlot[] capacity = createDataSlots(4);
	private final DataSlot formed = DataSlot.standalone();
	private final DataSlot active = DataSlot.standalone();
	private final DataSlot chamberMask = DataSlot.standalone();
	private final DataSlot mode = DataSlot.standalone();
	private final DataSlot moduleMask = DataSlot.standalone();
	private final DataSlot energyProfile = DataSlot.standalone();
	private final DataSlot inputBusCount = DataSlot.standalone();
	private final DataSlot outputBusCount = DataSlot.standalone();
	/**
	 * One entry per chamber, indexed by chamber number.
	 */
	private final DataSlot[] progress = createDataSlots(3);
	private final DataSlot[] environmentalErrors = createDataSlots(3);

	private static final int[] INPUT_X = { 23, 95, 167 };
	private static final int[] OUTPUT_X = { 16, 88, 160 };

	public static IndustrialApiaryControllerMenu fromNetwork(
			final int containerId,
			final Inventory inventory,
			final FriendlyByteBuf buffer) {
		// The block position must be the first value in the buffer; if no controller is there,
		// opening fails with an exception.
		final BlockEntity tile = inventory.player.level().getBlockEntity(buffer.readBlockPos());
		if (tile instanceof final IndustrialApiaryControllerBlockEntity controller) {
			return new IndustrialApiaryControllerMenu(containerId, inventory, controller);
		}
		throw new IllegalStateException("Missing industrial apiary controller block entity");
	}

	public IndustrialApiaryControllerMenu(
			final int containerId,
			final Inventory inventory,
			final IndustrialApiaryControllerBlockEntity tile) {
		super((MenuType) FAMenuTypes.INDUSTRIAL_APIARY_CONTROLLER.get(), containerId);
		this.tile = tile;
		// The order of these calls fixes each value's index in the sync stream.
		for (final DataSlot slot : energy) {
			addDataSlot(slot);
		}
		for (final DataSlot slot : capacity) {
			addDataSlot(slot);
		}
		addDataSlot(formed);
		addDataSlot(active);
		addDataSlot(chamberMask);
		addDataSlot(mode);
		addDataSlot(moduleMask);
		addDataSlot(energyProfile);
		addDataSlot(inputBusCount);
		addDataSlot(outputBusCount);
		for (final DataSlot progressSlot : progress) {
			addDataSlot(progressSlot);
		}
		for (final DataSlot errorSlot : environmentalErrors) {
			addDataSlot(errorSlot);
		}
		// Set at once so isFormed gives the structure state before the first broadcastChanges.
		formed.set(tile.isStructureValid() ? 1 : 0);
		addMachineSlots();
		addPlayerSlots(inventory);
	}

	private void addMachineSlots() {
		for (int chamber = 0; chamber < 3; chamber++) {
			final IndustrialApiaryInventory inventory = tile.getChamberInventory(chamber);
			// Inventory indexes 0 and 1 are the two inputs, 24 pixels apart, and indexes 2 to 10
			// form a 3×3 output grid at an 18-pixel pitch.
			addSlot(lockedInput(inventory, 0, INPUT_X[chamber], 43));
			addSlot(lockedInput(inventory, 1, INPUT_X[chamber] + 24, 43));
			int slotIndex = 2;
			for (int row = 0; row < 3; row++) {
				for (int column = 0; column < 3; column++) {
					addSlot(lockedOutput(inventory, slotIndex++, OUTPUT_X[chamber] + column * 18, 66 + row * 18));
				}
			}
		}
	}

	private Slot lockedInput(final IndustrialApiaryInventory inventory, final int index, final int x, final int y) {
		// Placing and taking both use the synced formed flag, so client prediction and the server
		// agree on when the slots are locked.
		return new SlotFilteredInventory(inventory, index, x, y) {
			@Override
			public boolean mayPlace(final ItemStack stack) {
				return isFormed() && super.mayPlace(stack);
			}

			@Override
			public boolean mayPickup(final Player player) {
				return isFormed() && super.mayPickup(player);
			}
		};
	}

	private Slot lockedOutput(final IndustrialApiaryInventory inventory, final int index, final int x, final int y) {
		// Only pickup is gated here, and placement keeps SlotOutput's own rule.
		return new SlotOutput(inventory, index, x, y) {
			@Override
			public boolean mayPickup(final Player player) {
				return isFormed() && super.mayPickup(player);
			}
		};
	}

	private void addPlayerSlots(final Inventory inventory) {
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 9; column++) {
				// Player indexes 9 to 35 are the main grid and 0 to 8 the hotbar, which sits 24
				// pixels below the last row (175 + 24 = 199).
				addSlot(new Slot(inventory, column + row * 9 + 9, 47 + column * 18, 139 + row * 18));
			}
		}
		for (int column = 0; column < 9; column++) {
			addSlot(new Slot(inventory, column, 47 + column * 18, 199));
		}
	}

	@Override
	public void broadcastChanges() {
		// Every value is refreshed from the block entity first, because super.broadcastChanges
		// then sends only the data slots that changed.
		setLong(energy, tile.getEnergyStored());
		setLong(capacity, tile.getEnergyCapacity());
		formed.set(tile.isStructureValid() ? 1 : 0);
		active.set(tile.isBoostActive() ? 1 : 0);
		chamberMask.set(tile.getChamberMask());
		mode.set(tile.getMode().ordinal());
		moduleMask.set(tile.getModuleMask());
		energyProfile.set(tile.getEnergyProfile().ordinal());
		inputBusCount.set(tile.getInputBuses().size());
		outputBusCount.set(tile.getOutputBuses().size());
		for (int chamber = 0; chamber < progress.length; chamber++) {
			progress[chamber].set(tile.getChamberProgress(chamber));
			environmentalErrors[chamber].set(tile.getEnvironmentalErrorMask(chamber));
		}
		super.broadcastChanges();
	}

	@Override
	public ItemStack quickMoveStack(final Player player, final int index) {
		if (index < 0 || index >= slots.size()) {
			return ItemStack.EMPTY;
		}
		final Slot slot = slots.get(index);
		if (!slot.hasItem()) {
			return ItemStack.EMPTY;
		}
		final ItemStack source = slot.getItem();
		final ItemStack result = source.copy();
		// While the structure is unformed nothing moves, matching the locked machine slots.
		if (!tile.isStructureValid()) {
			return ItemStack.EMPTY;
		}
		if (index < MACHINE_SLOTS) {
			// Machine to player fills from the end of the player range backwards; player to
			// machine tries slots 0 upward, and each slot's own placement check decides what it
			// accepts.
			if (!moveItemStackTo(source, MACHINE_SLOTS, slots.size(), true)) {
				return ItemStack.EMPTY;
			}
		} else if (!moveItemStackTo(source, 0, MACHINE_SLOTS, false)) {
			return ItemStack.EMPTY;
		}
		// moveItemStackTo shrinks source in place, so an empty source means everything moved; the
		// returned copy holds the stack as it was before the move.
		if (source.isEmpty()) {
			slot.setByPlayer(ItemStack.EMPTY);
		} else {
			slot.setChanged();
		}
		return result;
	}

	@Override
	public boolean stillValid(final Player player) {
		// 64 is 8 blocks squared, measured to the block's centre.
		return tile.getLevel() != null
				&& !tile.isRemoved()
				&& player.distanceToSqr(
						tile.getBlockPos().getX() + 0.5,
						tile.getBlockPos().getY() + 0.5,
						tile.getBlockPos().getZ() + 0.5) <= 64.0;
	}

	public long getEnergyStored() {
		return getLong(energy);
	}

	public long getEnergyCapacity() {
		return getLong(capacity);
	}

	public boolean hasEnoughEnergy() {
		// Uses the cost rebuilt from synced values, so the client needs no access to the block
		// entity for this check.
		return getEnergyStored() >= getEnergyPerTick();
	}

	public boolean isFormed() {
		return formed.get() > 0;
	}

	public boolean isActive() {
		return active.get() > 0;
	}

	public boolean isChamberWorking(final int chamber) {
		// Bit n marks chamber n as working, e.g. a mask of 5 (binary 101) means chambers 0 and 2.
		return (chamberMask.get() & (1 << chamber)) != 0;
	}

	public int getProgress(final int chamber) {
		// Out-of-range chamber numbers clamp to the first or last chamber instead of throwing.
		return progress[Math.max(0, Math.min(progress.length - 1, chamber))].get();
	}

	public int getEnvironmentalErrorMask(final int chamber) {
		return environmentalErrors[Math.max(0, Math.min(environmentalErrors.length - 1, chamber))].get();
	}

	public IndustrialApiaryControllerBlockEntity.Mode getMode() {
		final IndustrialApiaryControllerBlockEntity.Mode[] values = IndustrialApiaryControllerBlockEntity.Mode.values();
		// The ordinal is clamped, so an unexpected synced value still maps to a real Mode.
		return values[Math.max(0, Math.min(values.length - 1, mode.get()))];
	}

	public boolean hasModule(final int module) {
		// The argument is itself a bit mask, not a bit index, e.g. hasModule(2) tests the second
		// bit.
		return (moduleMask.get() & module) != 0;
	}

	public IndustrialApiaryControllerBlockEntity.EnergyProfile getEnergyProfile() {
		return IndustrialApiaryControllerBlockEntity.EnergyProfile.byOrdinal(energyProfile.get());
	}

	public long getEnergyPerTick() {
		final IndustrialApiaryControllerBlockEntity.EnergyProfile profile = getEnergyProfile();
		// Each set module bit adds one moduleEnergy, e.g. mask 3 with base 32 and module cost 8
		// gives 32 + 2 × 8 = 48.
		return profile.baseEnergy() + Integer.bitCount(moduleMask.get()) * profile.moduleEnergy();
	}

	public boolean canOperateAtCurrentTier() {
		// Modules are refused only at the LV profile, and with no modules installed any profile
		// can run.
		return moduleMask.get() == 0
				|| getEnergyProfile() != IndustrialApiaryControllerBlockEntity.EnergyProfile.LV;
	}

	public boolean hasInputBusFor(final int chamber) {
		// Chamber n counts as served when at least n + 1 buses exist.
		return chamber >= 0 && chamber < inputBusCount.get();
	}

	public boolean hasOutputBusFor(final int chamber) {
		return chamber >= 0 && chamber < outputBusCount.get();
	}

	private static DataSlot[] createDataSlots(final int count) {
		final DataSlot[] slots = new DataSlot[count];
		for (int index = 0; index < count; index++) {
			slots[index] = DataSlot.standalone();
		}
		return slots;
	}

	// Data slots sync only 16 bits each, so a long is split across several slots.
	private static void setLong(final DataSlot[] slots, final long value) {
		for (int index = 0; index < slots.length; index++) {
			// Low 16 bits go first, e.g. 70000 = 0x11170 splits into 0x1170 in slot 0 and 0x1 in
			// slot 1, with zeros above.
			slots[index].set((int) ((value >>> (index * 16)) & 0xFFFFL));
		}
	}

	private static long getLong(final DataSlot[] slots) {
		long value = 0;
		for (int index = 0; index < slots.length; index++) {
			// The 0xFFFF mask undoes the sign extension a 16-bit synced value can pick up before
			// the parts are shifted back into place.
			value |= (long) (slots[index].get() & 0xFFFF) << (index * 16);
		}
		return value;
	}
}
