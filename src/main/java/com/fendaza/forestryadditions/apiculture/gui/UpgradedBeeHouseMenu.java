/*
 * Builds the bee house menu from two filtered input slots, three output slots and a five-by-three
 * grid of further outputs, backed by tile slots 0 to 19. Instead of data slots, progress reaches
 * the client through a Forestry GUI stream packet, sent only when the bee progress percent
 * changes. The menu also hands the Forestry bee housing screen the tile as its delegate and the
 * bee house icon.
 */
package com.fendaza.forestryadditions.apiculture.gui;

import com.fendaza.forestryadditions.apiculture.UpgradedBeeHouseBlockEntity;
import com.fendaza.forestryadditions.registry.FAMenuTypes;

import forestry.apiculture.gui.GuiBeeHousing;
import forestry.apiculture.gui.IContainerBeeHousing;
import forestry.apiculture.gui.IGuiBeeHousingDelegate;
import forestry.core.gui.ContainerTile;
import forestry.core.gui.slots.SlotFilteredInventory;
import forestry.core.gui.slots.SlotOutput;
import forestry.core.network.packets.PacketGuiStream;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.BlockEntity;

public class UpgradedBeeHouseMenu extends ContainerTile<UpgradedBeeHouseBlockEntity> implements IContainerBeeHousing {
	/**
	 * Starts at -1 so the first update pass differs from any progress of zero or more and sends a
	 * packet.
	 */
	private int beeProgress = -1;

	public static UpgradedBeeHouseMenu fromNetwork(int containerId, Inventory inv, FriendlyByteBuf data) {
		BlockEntity tile = inv.f_35978_.m_9236_().m_7702_(data.m_130135_());
		if (tile instanceof UpgradedBeeHouseBlockEntity beeHouse) {
			return new UpgradedBeeHouseMenu(containerId, inv, beeHouse);
		}
		throw new IllegalStateException("Missing upgraded bee house block entity");
	}

	public UpgradedBeeHouseMenu(int containerId, Inventory inv, UpgradedBeeHouseBlockEntity tile) {
		super(containerId, FAMenuTypes.UPGRADED_BEE_HOUSE.get(), inv, tile, 8, 140);
		addBeeHouseSlots(tile);
		// Runs on every construction, including the client path through fromNetwork, after all
		// slots have been added.
		tile.getBeekeepingLogic().clearCachedValues();
	}

	private void addBeeHouseSlots(UpgradedBeeHouseBlockEntity tile) {
		m_38897_(new SlotFilteredInventory(tile, 0, 29, 39));
		m_38897_(new SlotFilteredInventory(tile, 1, 29, 65));
		m_38897_(new SlotOutput(tile, 2, 108, 35));
		m_38897_(new SlotOutput(tile, 3, 130, 35));
		m_38897_(new SlotOutput(tile, 4, 119, 59));

		// Grid slots continue from tile index 5, so row 0 holds slots 5 to 9 and row 2 ends at
		// slot 19, spanning x 79 to 151 and y 82 to 118.
		int slot = 5;
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 5; col++) {
				m_38897_(new SlotOutput(tile, slot++, 79 + col * 18, 82 + row * 18));
			}
		}
	}

	@Override
	public void m_38946_() {
		// The superclass sync runs first, and the packet carries the full tile stream only when
		// the percent changed, not on every pass.
		super.m_38946_();
		int progress = getTile().getBeekeepingLogic().getBeeProgressPercent();
		if (beeProgress != progress) {
			beeProgress = progress;
			sendPacketToListeners(new PacketGuiStream(getTile()));
		}
	}

	@Override
	public IGuiBeeHousingDelegate getDelegate() {
		// The tile is cast here, so the block entity must implement IGuiBeeHousingDelegate.
		return (IGuiBeeHousingDelegate) getTile();
	}

	@Override
	public GuiBeeHousing.Icon getIcon() {
		return GuiBeeHousing.Icon.BEE_HOUSE;
	}
}
