/*
 * Connects an industrial apiary controller to GTCEu multiblock parts. refreshStructure scans a
 * 3×3×3 volume behind the controller and sorts what it finds into casings, two module blocks, item
 * buses and exactly one energy hatch, then stores the result on the controller. moveBusItems later
 * reads those stored bus lists and pairs the n-th sorted input and output bus with chamber n.
 * consumeEnergy and refreshEnergy look the hatch up again from the stored position on each call,
 * so they depend on refreshStructure having run first.
 */
package com.fendaza.forestryadditions.compat.gtceu;

import com.gregtechceu.gtceu.api.capability.GTCapability;
import com.gregtechceu.gtceu.api.capability.IEnergyContainer;
import com.gregtechceu.gtceu.common.item.behavior.IntCircuitBehaviour;
import com.fendaza.forestryadditions.apiculture.IndustrialApiaryControllerBlockEntity;
import com.fendaza.forestryadditions.apiculture.IndustrialApiaryInventory;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.api.apiculture.genetics.BeeLifeStage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public final class FAGTApiaryCompat {
	private FAGTApiaryCompat() {
	}

	public static void registerCapabilities(final RegisterCapabilitiesEvent event) {
	}

	/**
	 * Returns true only for a GTCEu integrated circuit set to 1, 2 or 3, which then selects the
	 * controller mode. Any other stack or configuration leaves the mode unchanged and returns
	 * false.
	 */
	public static boolean applyCircuit(final IndustrialApiaryControllerBlockEntity controller, final ItemStack stack) {
		if (!IntCircuitBehaviour.isIntegratedCircuit(stack)) {
			return false;
		}
		final int configuration = IntCircuitBehaviour.getCircuitConfiguration(stack);
		if (configuration < 1 || configuration > 3) {
			return false;
		}
		controller.setMode(IndustrialApiaryControllerBlockEntity.Mode.byCircuit(configuration));
		return true;
	}

	/**
	 * The volume runs lateral -1..1 along the facing's clockwise side, vertical -1..1, and forward
	 * 0..2 away from the facing, so the controller sits in the centre of the front face. Example:
	 * facing north gives x-1..x+1, y-1..y+1, z..z+2. When the structure is invalid, the controller
	 * receives empty bus lists, no hatch, no modules and the LV profile.
	 */
	public static void refreshStructure(final IndustrialApiaryControllerBlockEntity controller) {
		final Level level = controller.getLevel();
		if (level == null) {
			return;
		}
		final BlockPos origin = controller.getBlockPos();
		final Direction axis = controller.getFacing().getClockWise();
		final Direction depth = controller.getFacing().getOpposite();
		final List<BlockPos> inputs = new ArrayList<>(3);
		final List<BlockPos> outputs = new ArrayList<>(3);
		BlockPos energyHatch = null;
		IndustrialApiaryControllerBlockEntity.EnergyProfile profile = IndustrialApiaryControllerBlockEntity.EnergyProfile.LV;
		int modules = 0;
		boolean valid = true;
		// The `&& valid` checks in the two outer loops let the innermost `break` end the whole
		// scan.
		for (int lateral = -1; lateral <= 1 && valid; lateral++) {
			for (int vertical = -1; vertical <= 1 && valid; vertical++) {
				for (int forward = 0; forward <= 2; forward++) {
					final BlockPos pos = origin.relative(axis, lateral).above(vertical).relative(depth, forward);
					// The controller's own position is skipped, and casings are accepted without
					// being recorded.
					if (pos.equals(origin) || level.getBlockState(pos).is(CustomBlocks.INDUSTRIAL_APIARY_CASING.get())) {
						continue;
					}
					// Modules are bit flags: 0x01 for day/night and 0x02 for conditions. A
					// repeated module sets the same bit again and does no harm.
					if (level.getBlockState(pos).is(CustomBlocks.INDUSTRIAL_APIARY_DAY_NIGHT_MODULE.get())) {
						modules |= 0x01;
						continue;
					}
					if (level.getBlockState(pos).is(CustomBlocks.INDUSTRIAL_APIARY_CONDITIONS_MODULE.get())) {
						modules |= 0x02;
						continue;
					}
					// Anything else has to be a tiered GTCEu part. Air and blocks from other mods
					// produce an empty path, match no type, and make the structure invalid.
					final String part = gtPartPath(level, pos);
					if (isTieredPart(part, "input_bus")) {
						inputs.add(pos.immutable());
					} else if (isTieredPart(part, "output_bus")) {
						outputs.add(pos.immutable());
					} else if (isTieredPart(part, "energy_input_hatch")) {
						// A second energy hatch makes the structure invalid.
						if (energyHatch != null) {
							valid = false;
							break;
						}
						energyHatch = pos.immutable();
						profile = energyProfile(part);
					} else {
						valid = false;
						break;
					}
				}
			}
		}
		// The scan can collect up to 26 buses, so more than three inputs or outputs is rejected
		// here. A missing energy hatch is also rejected here, but zero buses is allowed.
		valid &= inputs.size() <= 3 && outputs.size() <= 3 && energyHatch != null;
		// Sorting by lateral offset, then depth, then Y gives a fixed bus-to-chamber mapping. For
		// example, a bus at lateral -1 comes before one at lateral 1 and so feeds chamber 0.
		final Comparator<BlockPos> order = structureOrder(origin, axis, depth);
		inputs.sort(order);
		outputs.sort(order);
		controller.setStructureComponents(valid,
				valid ? inputs : List.of(),
				valid ? outputs : List.of(),
				valid ? energyHatch : null,
				valid ? modules : 0,
				valid ? profile : IndustrialApiaryControllerBlockEntity.EnergyProfile.LV);
		// This runs after setStructureComponents so that energyHatch reads the hatch position just
		// stored.
		refreshEnergy(controller);
	}

	/**
	 * A chamber with no input or output bus at its index gets no transfer in that direction.
	 */
	public static void moveBusItems(final IndustrialApiaryControllerBlockEntity controller) {
		if (!controller.isStructureValid()) {
			return;
		}
		for (int chamber = 0; chamber < 3; chamber++) {
			final IndustrialApiaryInventory inventory = controller.getChamberInventory(chamber);
			if (chamber < controller.getInputBuses().size()) {
				moveInputBus(controller.getLevel(), controller.getInputBuses().get(chamber), inventory);
			}
			if (chamber < controller.getOutputBuses().size()) {
				moveToOutputBus(controller.getLevel(), controller.getOutputBuses().get(chamber), inventory);
			}
		}
	}

	/**
	 * Returns false when there is no hatch or it holds less than amount. Otherwise it succeeds
	 * only if changeEnergy reports removing exactly amount.
	 */
	public static boolean consumeEnergy(final IndustrialApiaryControllerBlockEntity controller, final long amount) {
		final IEnergyContainer hatch = energyHatch(controller);
		return hatch != null && hatch.getEnergyStored() >= amount && hatch.changeEnergy(-amount) == -amount;
	}

	/**
	 * Without a resolvable hatch, the snapshot reads 0 stored and 0 capacity.
	 */
	public static void refreshEnergy(final IndustrialApiaryControllerBlockEntity controller) {
		final IEnergyContainer hatch = energyHatch(controller);
		controller.setEnergySnapshot(hatch == null ? 0L : hatch.getEnergyStored(),
				hatch == null ? 0L : hatch.getEnergyCapacity());
	}

	/**
	 * Each bus slot is checked in turn. Queens and princesses go to chamber slot 0, drones to slot
	 * 1, and other life stages or non-bees are skipped. A stack merges only into an empty slot or
	 * one holding the same item with the same components.
	 */
	private static void moveInputBus(final Level level, final BlockPos buspos, final IndustrialApiaryInventory inventory) {
		final IItemHandlerModifiable bus = internalBusInventory(level, buspos);
		if (bus == null) {
			return;
		}
		for (int i = 0; i < bus.getSlots(); i++) {
			final ItemStack candidate = bus.getStackInSlot(i);
			final BeeLifeStage lifeStage = IndustrialApiaryInventory.getBeeLifeStage(candidate);
			if (lifeStage == null) {
				continue;
			}
			final int slot = switch (lifeStage) {
				case QUEEN, PRINCESS -> 0;
				case DRONE -> 1;
				default -> -1;
			};
			if (slot < 0 || !inventory.canSlotAccept(slot, candidate)) {
				continue;
			}
			final ItemStack current = inventory.getItem(slot);
			if (!current.isEmpty() && !ItemStack.isSameItemSameComponents(current, candidate)) {
				continue;
			}
			// The room left is the lower of the two stack limits minus the current count. Example:
			// 10 drones with a limit of 64 lets up to 54 be extracted.
			final int max = Math.min(inventory.getMaxStackSize(), candidate.getMaxStackSize()) - current.getCount();
			if (max > 0) {
				final ItemStack moved = bus.extractItem(i, max, false);
				if (!moved.isEmpty()) {
					if (current.isEmpty()) {
						inventory.setItem(slot, moved);
					} else {
						// The existing stack is grown as a copy and written back with setItem,
						// rather than changed in place.
						final ItemStack next = current.copy();
						next.grow(moved.getCount());
						inventory.setItem(slot, next);
					}
				}
			}
		}
	}

	/**
	 * Slots 2 to 10 (nine slots) are offered to the bus slots in order, and whatever is not
	 * inserted stays in the chamber. The slot is written back only when its count changed.
	 */
	private static void moveToOutputBus(final Level level,
	                                    final BlockPos buspos,
	                                    final IndustrialApiaryInventory inventory) {
		final IItemHandlerModifiable bus = internalBusInventory(level, buspos);
		if (bus == null) {
			return;
		}
		for (int slot = 2; slot < 11; slot++) {
			ItemStack stack = inventory.getItem(slot).copy();
			if (stack.isEmpty()) {
				continue;
			}
			for (int busSlot = 0; busSlot < bus.getSlots() && !stack.isEmpty(); busSlot++) {
				stack = bus.insertItem(busSlot, stack, false);
			}
			if (stack.getCount() != inventory.getItem(slot).getCount()) {
				inventory.setItem(slot, stack);
			}
		}
	}

	/**
	 * The block at the stored position is checked again, so a hatch that was removed or replaced
	 * gives null.
	 */
	private static IEnergyContainer energyHatch(final IndustrialApiaryControllerBlockEntity controller) {
		final Level level = controller.getLevel();
		final BlockPos pos = controller.getEnergyHatch();
		if (level == null || pos == null || !isTieredPart(gtPartPath(level, pos), "energy_input_hatch")) {
			return null;
		}
		return level.getCapability(GTCapability.CAPABILITY_ENERGY_CONTAINER, pos, null);
	}

	private static IItemHandlerModifiable internalBusInventory(final Level level, final BlockPos pos) {
		return FAGTBusAccess.inventory(level, pos);
	}

	/**
	 * Returns the registry path for gtceu blocks and "" for anything else. Because "" never ends
	 * with "_" plus a type, non-gtceu blocks never count as parts.
	 */
	private static String gtPartPath(final Level level, final BlockPos pos) {
		final ResourceLocation key = BuiltInRegistries.BLOCK.getKey(level.getBlockState(pos).getBlock());
		return key.getNamespace().equals("gtceu") ? key.getPath() : "";
	}

	/**
	 * Strips "_" plus type and accepts only the listed tier prefixes. Example: "hv_input_bus" with
	 * type "input_bus" leaves "hv" and returns true, while "steam_input_bus" leaves "steam" and
	 * returns false.
	 */
	private static boolean isTieredPart(final String path, final String type) {
		if (!path.endsWith("_" + type)) {
			return false;
		}
		final String tier = path.substring(0, path.length() - type.length() - 1);
		return switch (tier) {
			case "lv", "mv", "hv", "ev", "iv", "luv", "zpm", "uv", "uhv", "uev", "uiv", "uxv", "opv", "max" -> true;
			default -> false;
		};
	}

	/**
	 * Falls back to LV when the suffix is missing. Otherwise the tier prefix, such as "ev" from
	 * "ev_energy_input_hatch", goes to byTierName.
	 */
	private static IndustrialApiaryControllerBlockEntity.EnergyProfile energyProfile(final String path) {
		final String suffix = "_energy_input_hatch";
		if (!path.endsWith(suffix)) {
			return IndustrialApiaryControllerBlockEntity.EnergyProfile.LV;
		}
		return IndustrialApiaryControllerBlockEntity.EnergyProfile
				.byTierName(path.substring(0, path.length() - suffix.length()));
	}

	private static Comparator<BlockPos> structureOrder(final BlockPos origin,
	                                                   final Direction axis,
	                                                   final Direction depth) {
		return Comparator.comparingInt((BlockPos pos) -> localDistance(origin, pos, axis))
				.thenComparingInt(pos -> localDistance(origin, pos, depth))
				.thenComparingInt(Vec3i::getY);
	}

	/**
	 * Computes the dot product of the offset from origin with the direction's unit step. Example:
	 * for east (1,0,0), a block two east gives 2 and a block two west gives -2.
	 */
	private static int localDistance(final BlockPos origin, final BlockPos pos, final Direction direction) {
		return (pos.getX() - origin.getX()) * direction.getStepX()
				+ (pos.getY() - origin.getY()) * direction.getStepY()
				+ (pos.getZ() - origin.getZ()) * direction.getStepZ();
	}
}
