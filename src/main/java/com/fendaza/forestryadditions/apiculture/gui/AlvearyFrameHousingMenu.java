/*
 * Builds the container menu for an alveary frame housing, with five one-item frame slots and five
 * integer data slots. The data slots mirror the block entity's production, mutation bonus, their
 * two maxima and a status code. On each update pass the tile's current values are copied into the
 * data slots, and the getters turn them back into display values. The client menu comes from
 * fromNetwork, which resolves the same tile type and runs the same constructor, so slots register
 * in the same order on both sides.
 */
package com.fendaza.forestryadditions.apiculture.gui;

import com.fendaza.forestryadditions.apiculture.AlvearyFrameHousingBlockEntity;
import com.fendaza.forestryadditions.registry.FAMenuTypes;

import forestry.core.gui.ContainerTile;
import forestry.core.gui.slots.SlotFilteredInventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.level.block.entity.BlockEntity;

public class AlvearyFrameHousingMenu extends ContainerTile<AlvearyFrameHousingBlockEntity> {
	/**
	 * The tile reports these four values as integers scaled by 100, and the getters below divide
	 * them back, so a synced 150 reads as 1.5F.
	 */
	private final DataSlot production = DataSlot.m_39401_();
	private final DataSlot mutationBonus = DataSlot.m_39401_();
	private final DataSlot maxProduction = DataSlot.m_39401_();
	private final DataSlot maxMutationBonus = DataSlot.m_39401_();
	private final DataSlot status = DataSlot.m_39401_();

	public static AlvearyFrameHousingMenu fromNetwork(int containerId, Inventory inv, FriendlyByteBuf data) {
		BlockEntity tile = inv.f_35978_.m_9236_().m_7702_(data.m_130135_());
		if (tile instanceof AlvearyFrameHousingBlockEntity frame) {
			return new AlvearyFrameHousingMenu(containerId, inv, frame);
		}
		throw new IllegalStateException("Missing alveary frame housing block entity");
	}

	public AlvearyFrameHousingMenu(int containerId, Inventory inv, AlvearyFrameHousingBlockEntity tile) {
		super(containerId, FAMenuTypes.ALVEARY_FRAME_HOUSING.get(), inv, tile, 8, 140);

		for (int i = 0; i < 5; i++) {
			// Tile slots 0 to 4 each take one item and sit 18 apart starting at x 44, so they land
			// at x 44, 62, 80, 98 and 116.
			m_38897_(new SlotFilteredInventory(tile, i, 44 + i * 18, 34).setStackLimit(1));
		}

		m_38895_(production);
		m_38895_(mutationBonus);
		m_38895_(maxProduction);
		m_38895_(maxMutationBonus);
		m_38895_(status);
	}

	@Override
	public void m_38946_() {
		// Values are written before the superclass call so that the same pass sends the current
		// numbers.
		production.m_6422_(getTile().getProductionScaled());
		mutationBonus.m_6422_(getTile().getMutationBonusScaled());
		maxProduction.m_6422_(getTile().getMaxProductionScaled());
		maxMutationBonus.m_6422_(getTile().getMaxMutationBonusScaled());
		status.m_6422_(getTile().getHousingStatus());
		super.m_38946_();
	}

	public float getProduction() {
		return production.m_6501_() / 100.0F;
	}

	public float getMutationBonus() {
		return mutationBonus.m_6501_() / 100.0F;
	}

	public float getMaxProduction() {
		return maxProduction.m_6501_() / 100.0F;
	}

	public float getMaxMutationBonus() {
		return maxMutationBonus.m_6501_() / 100.0F;
	}

	public int getStatus() {
		// Clamped to 0..2, so any out-of-range status still maps to one of three states.
		return Mth.m_14045_(status.m_6501_(), 0, 2);
	}
}
