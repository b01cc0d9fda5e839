/*
 * Looks up the GTCEu machine at a position and hands its bus storage to both compat classes, which
 * move items through it with insert and extract.
 */
package com.fendaza.forestryadditions.compat.gtceu;

import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.common.machine.multiblock.part.ItemBusPartMachine;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

import org.jetbrains.annotations.Nullable;

/// Reads the internal storage of a GTCEu item bus at a position.
final class FAGTBusAccess {
	private FAGTBusAccess() {
	}

	/**
	 * Returns null when level or pos is null, or when the machine there is not an
	 * ItemBusPartMachine.
	 */
	@Nullable
	static IItemHandlerModifiable inventory(@Nullable final Level level, @Nullable final BlockPos pos) {
		if (level == null || pos == null) {
			return null;
		}
		return MetaMachine.getMachine(level, pos) instanceof final ItemBusPartMachine bus
				? (IItemHandlerModifiable) bus.getInventory().storage
				: null;
	}
}
