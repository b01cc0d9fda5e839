/*
 * Mirrors a greenhouse controller's state into 24 integer data slots for its screen. The synced
 * values cover flags, block and device counts, climate ordinals, energy, biome, cost and structure
 * dimensions. The update pass pulls every value from the block entity and then calls the
 * superclass, while the client reads them through the getters. Booleans travel as integers and
 * read as true when above zero, and the two energy totals are split across paired slots. The menu
 * has no item slots, and it stays valid only while the tile is present and the player stays near
 * it.
 */
package com.fendaza.forestryadditions.apiculture.gui;

import com.fendaza.forestryadditions.apiculture.GreenhouseControllerBlockEntity;
import com.fendaza.forestryadditions.registry.FAMenuTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GreenhouseControllerMenu extends AbstractContainerMenu {
	/**
	 * Kept for the update pass and the validity check, since this menu extends the plain base
	 * class rather than a tile-backed container.
	 */
	private final GreenhouseControllerBlockEntity tile;
	private final DataSlot active = DataSlot.m_39401_();
	private final DataSlot affectedHives = DataSlot.m_39401_();
	private final DataSlot glassBlocks = DataSlot.m_39401_();
	private final DataSlot roofBlocks = DataSlot.m_39401_();
	private final DataSlot fans = DataSlot.m_39401_();
	private final DataSlot heaters = DataSlot.m_39401_();
	private final DataSlot humidifiers = DataSlot.m_39401_();
	private final DataSlot dehumidifiers = DataSlot.m_39401_();
	private final DataSlot temperature = DataSlot.m_39401_();
	private final DataSlot humidity = DataSlot.m_39401_();
	/**
	 * These hold the low and high 16-bit halves of the stored energy, and the max energy uses a
	 * second pair in the same way.
	 */
	private final DataSlot energyLow = DataSlot.m_39401_();
	private final DataSlot energyHigh = DataSlot.m_39401_();
	private final DataSlot maxEnergyLow = DataSlot.m_39401_();
	private final DataSlot maxEnergyHigh = DataSlot.m_39401_();
	private final DataSlot hasPowerBlock = DataSlot.m_39401_();
	private final DataSlot energyFlowing = DataSlot.m_39401_();
	private final DataSlot biomeType = DataSlot.m_39401_();
	private final DataSlot activeEnergyCost = DataSlot.m_39401_();
	private final DataSlot structureValid = DataSlot.m_39401_();
	private final DataSlot structureWidth = DataSlot.m_39401_();
	private final DataSlot structureDepth = DataSlot.m_39401_();
	private final DataSlot structureHeight = DataSlot.m_39401_();
	private final DataSlot requiredStructureBlocks = DataSlot.m_39401_();
	private final DataSlot requiredGlassPanels = DataSlot.m_39401_();

	/**
	 * Resolves the tile from the value read from data and throws unless it is a greenhouse
	 * controller, so a mismatch fails at once instead of producing a menu with no tile.
	 */
	public static GreenhouseControllerMenu fromNetwork(int containerId, Inventory inv, FriendlyByteBuf data) {
		BlockEntity tile = inv.f_35978_.m_9236_().m_7702_(data.m_130135_());

		if (tile instanceof GreenhouseControllerBlockEntity controller) {
			return new GreenhouseControllerMenu(containerId, inv, controller);
		}
		throw new IllegalStateException("Missing greenhouse controller block entity");
	}

	public GreenhouseControllerMenu(int containerId, Inventory inv, GreenhouseControllerBlockEntity tile) {
		super(FAMenuTypes.GREENHOUSE_CONTROLLER.get(), containerId);
		this.tile = tile;

		// The registration order must match on server and client. Both sides build the menu
		// through this constructor, so a new slot needs only one added line here plus its update
		// and getter.
		m_38895_(active);
		m_38895_(affectedHives);
		m_38895_(glassBlocks);
		m_38895_(roofBlocks);
		m_38895_(fans);
		m_38895_(heaters);
		m_38895_(humidifiers);
		m_38895_(dehumidifiers);
		m_38895_(temperature);
		m_38895_(humidity);
		m_38895_(energyLow);
		m_38895_(energyHigh);
		m_38895_(maxEnergyLow);
		m_38895_(maxEnergyHigh);
		m_38895_(hasPowerBlock);
		m_38895_(energyFlowing);
		m_38895_(biomeType);
		m_38895_(activeEnergyCost);
		m_38895_(structureValid);
		m_38895_(structureWidth);
		m_38895_(structureDepth);
		m_38895_(structureHeight);
		m_38895_(requiredStructureBlocks);
		m_38895_(requiredGlassPanels);
	}

	@Override
	public void m_38946_() {
		// Flags come from the tile's scaled getters and are read back as above zero. Counts and
		// dimensions each go into a single slot and so must fit in 16 bits.
		active.m_6422_(tile.getActiveScaled());
		affectedHives.m_6422_(tile.getAffectedHives());
		glassBlocks.m_6422_(tile.getGlassBlocks());
		roofBlocks.m_6422_(tile.getRoofBlocks());
		fans.m_6422_(tile.getFanCount());
		heaters.m_6422_(tile.getHeaterCount());
		humidifiers.m_6422_(tile.getHumidifierCount());
		dehumidifiers.m_6422_(tile.getDehumidifierCount());
		temperature.m_6422_(tile.getTemperatureOrdinal());
		humidity.m_6422_(tile.getHumidityOrdinal());
		// Energy totals can exceed 16 bits, so each one is split across two slots instead of
		// sharing the single-slot path.
		setSplitInt(energyLow, energyHigh, tile.getEnergyStored());
		setSplitInt(maxEnergyLow, maxEnergyHigh, tile.getMaxEnergyStored());
		hasPowerBlock.m_6422_(tile.getHasPowerBlockScaled());
		energyFlowing.m_6422_(tile.getEnergyFlowingScaled());
		biomeType.m_6422_(tile.getBiomeType());
		activeEnergyCost.m_6422_(tile.getActiveEnergyCost());
		structureValid.m_6422_(tile.getStructureValidScaled());
		structureWidth.m_6422_(tile.getStructureWidth());
		structureDepth.m_6422_(tile.getStructureDepth());
		structureHeight.m_6422_(tile.getStructureHeight());
		requiredStructureBlocks.m_6422_(tile.getRequiredStructureBlocks());
		requiredGlassPanels.m_6422_(tile.getRequiredGlassPanels());
		super.m_38946_();
	}

	// Data slots only sync 16 bits, so full ints are sent as two halves.
	private static void setSplitInt(DataSlot low, DataSlot high, int value) {
		// For 70000 (0x11170) the low half is 0x1170, which is 4464, and the high half is 1. The
		// unsigned shift keeps negative values exact, so -1 becomes 65535 in both halves.
		low.m_6422_(value & 0xFFFF);
		high.m_6422_((value >>> 16) & 0xFFFF);
	}

	private static int getSplitInt(DataSlot low, DataSlot high) {
		// Masking each half before the OR keeps a sign-extended read out of the upper bits, so
		// 4464 | (1 << 16) rebuilds 70000 and two halves of 65535 rebuild -1.
		return (low.m_6501_() & 0xFFFF) | ((high.m_6501_() & 0xFFFF) << 16);
	}

	/**
	 * Always returns the constant ItemStack.f_41583_, since this menu registers no item slots of
	 * its own.
	 */
	@Override
	public ItemStack m_7648_(Player player, int index) {
		return ItemStack.f_41583_;
	}

	@Override
	public boolean m_6875_(Player player) {
		// Valid only while m_58904_ is non-null, m_58901_ is false, and m_20275_ from the player
		// to the block's centre is at most 64.0. The 0.5 added on each axis places that point at
		// the centre.
		return tile.m_58904_() != null && !tile.m_58901_() && player.m_20275_(tile.m_58899_().m_123341_() + 0.5,
				tile.m_58899_().m_123342_() + 0.5, tile.m_58899_().m_123343_() + 0.5) <= 64.0;
	}

	public boolean isActive() {
		return active.m_6501_() > 0;
	}

	public int getAffectedHives() {
		return affectedHives.m_6501_();
	}

	public int getGlassBlocks() {
		return glassBlocks.m_6501_();
	}

	public int getRoofBlocks() {
		return roofBlocks.m_6501_();
	}

	public int getFans() {
		return fans.m_6501_();
	}

	public int getHeaters() {
		return heaters.m_6501_();
	}

	public int getHumidifiers() {
		return humidifiers.m_6501_();
	}

	public int getDehumidifiers() {
		return dehumidifiers.m_6501_();
	}

	public int getTemperature() {
		// Clamped to 0..5 so a stray ordinal stays in range. Humidity below uses 0..2, and biome
		// type uses 0..5.
		return Mth.m_14045_(temperature.m_6501_(), 0, 5);
	}

	public int getHumidity() {
		return Mth.m_14045_(humidity.m_6501_(), 0, 2);
	}

	public int getEnergyStored() {
		return getSplitInt(energyLow, energyHigh);
	}

	public int getMaxEnergyStored() {
		return getSplitInt(maxEnergyLow, maxEnergyHigh);
	}

	public boolean hasPowerBlock() {
		return hasPowerBlock.m_6501_() > 0;
	}

	public boolean isEnergyFlowing() {
		return energyFlowing.m_6501_() > 0;
	}

	public int getBiomeType() {
		return Mth.m_14045_(biomeType.m_6501_(), 0, 5);
	}

	public int getActiveEnergyCost() {
		return activeEnergyCost.m_6501_();
	}

	public boolean isStructureValid() {
		return structureValid.m_6501_() > 0;
	}

	public int getStructureWidth() {
		return structureWidth.m_6501_();
	}

	public int getStructureDepth() {
		return structureDepth.m_6501_();
	}

	public int getStructureHeight() {
		return structureHeight.m_6501_();
	}

	public int getRequiredStructureBlocks() {
		return requiredStructureBlocks.m_6501_();
	}

	public int getRequiredGlassPanels() {
		return requiredGlassPanels.m_6501_();
	}
}
