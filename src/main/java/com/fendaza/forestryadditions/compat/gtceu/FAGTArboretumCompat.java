/*
 * Connects an industrial arboretum controller to GTCEu parts. refreshStructure slides a six-wide
 * hollow box across the controller's width axis and keeps the first window that matches. Each
 * match records one input bus, one output bus, an energy hatch above LV, an optional pollen
 * collector, and the box centre. moveBusItems takes one sapling stack into controller slot 0 and
 * pushes slots 1 to 18 to the output bus. The energy methods look the hatch up again from the
 * stored position on each call.
 */
package com.fendaza.forestryadditions.compat.gtceu;

import com.gregtechceu.gtceu.api.capability.GTCapability;
import com.gregtechceu.gtceu.api.capability.IEnergyContainer;
import com.fendaza.forestryadditions.apiculture.IndustrialApiaryControllerBlockEntity;
import com.fendaza.forestryadditions.arboriculture.IndustrialArboretumBlockEntity;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

public final class FAGTArboretumCompat {
	/**
	 * Width along the width axis. MAX_HEIGHT and MAX_DEPTH are the last indices, so height and
	 * depth also cover six blocks (0..5).
	 */
	private static final int STRUCTURE_SIZE = 6;
	private static final int MAX_HEIGHT = 5;
	private static final int MAX_DEPTH = 5;

	private FAGTArboretumCompat() {
	}

	public static void refreshStructure(final IndustrialArboretumBlockEntity controller) {
		final Level level = controller.getLevel();
		if (level == null) {
			return;
		}
		final BlockPos origin = controller.getBlockPos();
		final Direction widthAxis = controller.getFacing().getClockWise();
		final Direction depthAxis = controller.getFacing().getOpposite();
		StructureMatch match = null;
		// Start offsets from -5 to 0 keep the controller's column (side 0) inside the window
		// [side, side+5]. The first start that matches wins, so -5 puts the controller on one edge
		// and 0 on the other.
		for (int side = -MAX_DEPTH; side <= 0 && match == null; side++) {
			match = matchStructure(level, origin, widthAxis, depthAxis, side);
		}
		final boolean valid = match != null;
		controller.setStructureComponents(valid,
				valid ? match.input() : null,
				valid ? match.output() : null,
				valid ? match.energy() : null,
				valid ? match.profile() : IndustrialApiaryControllerBlockEntity.EnergyProfile.MV,
				valid && match.pollenCollectorInstalled(),
				valid ? match.centerSideOffset() : 0.5f);
		refreshEnergy(controller);
	}

	/**
	 * The 4×4×4 inside must be air. The floor inside the walls must be casing, dirt or sand. Every
	 * other boundary block must be casing, glass, a single pollen collector, or the first input
	 * bus, output bus or energy hatch found. Anything else returns null.
	 */
	@Nullable
	private static StructureMatch matchStructure(final Level level,
	                                             final BlockPos origin,
	                                             final Direction widthAxis,
	                                             final Direction depthAxis,
	                                             final int minSideOffset) {
		// Example: minSideOffset -3 spans sides -3..2, and the centre later returned is -3 + 2.5 =
		// -0.5.
		final int maxSideOffset = minSideOffset + STRUCTURE_SIZE - 1;
		BlockPos input = null;
		BlockPos output = null;
		BlockPos energy = null;
		IndustrialApiaryControllerBlockEntity.EnergyProfile profile = IndustrialApiaryControllerBlockEntity.EnergyProfile.MV;
		boolean pollenCollectorInstalled = false;
		for (int side = minSideOffset; side <= maxSideOffset; side++) {
			for (int height = 0; height <= MAX_HEIGHT; height++) {
				for (int depth = 0; depth <= MAX_DEPTH; depth++) {
					final BlockPos pos = origin.relative(widthAxis, side).above(height).relative(depthAxis, depth);
					if (pos.equals(origin)) {
						continue;
					}
					// A position is on the boundary when any of its three indices is at either end
					// of its range. The front face (depth 0) includes the controller, which is
					// skipped above.
					final boolean boundary = side == minSideOffset
							|| side == maxSideOffset
							|| height == 0
							|| height == MAX_HEIGHT
							|| depth == 0
							|| depth == MAX_DEPTH;
					if (!boundary) {
						if (!level.getBlockState(pos).isAir()) {
							return null;
						}
						continue;
					}
					if (isInteriorFloor(side, minSideOffset, maxSideOffset, height, depth)) {
						if (!level.getBlockState(pos).is(CustomBlocks.INDUSTRIAL_ARBORETUM_CASING.get())
								&& !level.getBlockState(pos).is(BlockTags.DIRT)
								&& !level.getBlockState(pos).is(BlockTags.SAND)) {
							return null;
						}
						continue;
					}
					if (level.getBlockState(pos).is(CustomBlocks.INDUSTRIAL_ARBORETUM_CASING.get()) || isGlass(level, pos)) {
						continue;
					}
					if (level.getBlockState(pos).is(CustomBlocks.INDUSTRIAL_ARBORETUM_POLLEN_COLLECTOR.get())) {
						if (pollenCollectorInstalled) {
							return null;
						}
						pollenCollectorInstalled = true;
						continue;
					}
					final String part = gtPartPath(level, pos);
					// Because of the null checks, a second bus or hatch of an existing kind falls
					// to the final else and rejects the window.
					if (isTieredPart(part, "input_bus") && input == null) {
						input = pos.immutable();
					} else if (isTieredPart(part, "output_bus") && output == null) {
						output = pos.immutable();
					} else if (isTieredPart(part, "energy_input_hatch") && energy == null) {
						final IndustrialApiaryControllerBlockEntity.EnergyProfile found = energyProfile(part);
						// A hatch whose profile resolves to LV rejects the window.
						if (found == IndustrialApiaryControllerBlockEntity.EnergyProfile.LV) {
							return null;
						}
						energy = pos.immutable();
						profile = found;
					} else {
						return null;
					}
				}
			}
		}
		// All three parts are required, while the pollen collector is optional.
		if (input == null || output == null || energy == null) {
			return null;
		}
		// A pollen collector needs at least an HV energy hatch.
		if (pollenCollectorInstalled
				&& profile.ordinal() < IndustrialApiaryControllerBlockEntity.EnergyProfile.HV.ordinal()) {
			return null;
		}
		// Center of the structure along the side axis, relative to the controller.
		return new StructureMatch(input, output, energy, profile, pollenCollectorInstalled, minSideOffset + 2.5f);
	}

	private static boolean isInteriorFloor(final int side,
	                                       final int min,
	                                       final int max,
	                                       final int height,
	                                       final int depth) {
		// Bottom layer inside the outer walls.
		return height == 0 && side > min && side < max && depth > 0 && depth < MAX_DEPTH;
	}

	/**
	 * Both glass blocks and glass panes count as wall material.
	 */
	private static boolean isGlass(final Level level, final BlockPos pos) {
		return level.getBlockState(pos).is(Tags.Blocks.GLASS_BLOCKS)
				|| level.getBlockState(pos).is(Tags.Blocks.GLASS_PANES);
	}

	/**
	 * Input: the scan stops at the first bus slot holding a supported sapling that fits slot 0,
	 * and it makes at most one extraction. Example: 60 saplings with a limit of 64 lets up to 4
	 * move.
	 */
	public static void moveBusItems(final IndustrialArboretumBlockEntity controller) {
		final Level level = controller.getLevel();
		if (level == null || !controller.isStructureValid()) {
			return;
		}
		final IItemHandler input = busInventory(level, controller.getInputBus());
		if (input != null) {
			ItemStack existing = controller.getItems().getStackInSlot(0);
			for (int slot = 0; slot < input.getSlots(); slot++) {
				final ItemStack candidate = input.getStackInSlot(slot);
				if (IndustrialArboretumBlockEntity.isSupportedSapling(candidate)
						&& (existing.isEmpty() || ItemStack.isSameItemSameComponents(existing, candidate))) {
					final int max = Math.min(candidate.getMaxStackSize(), controller.getItems().getSlotLimit(0))
							- existing.getCount();
					if (max <= 0) {
						break;
					}
					final ItemStack moved = input.extractItem(slot, max, false);
					if (!moved.isEmpty()) {
						// If slot 0 was empty, the extracted stack itself becomes its content.
						// Otherwise the existing stack grows and is written back.
						existing = existing.isEmpty() ? moved : existing;
						if (!existing.isEmpty() && existing != moved) {
							existing.grow(moved.getCount());
						}
						controller.getItems().setStackInSlot(0, existing);
					}
					break;
				}
			}
		}
		final IItemHandler output = busInventory(level, controller.getOutputBus());
		if (output == null) {
			return;
		}
		// Slots 1 to 18 are offered to the bus in order. The remainder is always written back,
		// even when nothing moved.
		for (int slot = 1; slot < 19; slot++) {
			ItemStack stack = controller.getItems().getStackInSlot(slot).copy();
			if (stack.isEmpty()) {
				continue;
			}
			for (int busSlot = 0; busSlot < output.getSlots() && !stack.isEmpty(); busSlot++) {
				stack = output.insertItem(busSlot, stack, false);
			}
			controller.getItems().setStackInSlot(slot, stack);
		}
	}

	/**
	 * Same rule as the apiary: there must be enough stored energy, and changeEnergy must report
	 * removing exactly amount.
	 */
	public static boolean consumeEnergy(final IndustrialArboretumBlockEntity controller, final long amount) {
		final IEnergyContainer hatch = energyHatch(controller);
		return hatch != null && hatch.getEnergyStored() >= amount && hatch.changeEnergy(-amount) == -amount;
	}

	public static void refreshEnergy(final IndustrialArboretumBlockEntity controller) {
		final IEnergyContainer hatch = energyHatch(controller);
		controller.setEnergySnapshot(hatch == null ? 0L : hatch.getEnergyStored(),
				hatch == null ? 0L : hatch.getEnergyCapacity());
	}

	/**
	 * Returns null when no level or position is stored, or when the block there is no longer a
	 * tiered energy hatch.
	 */
	private static IEnergyContainer energyHatch(final IndustrialArboretumBlockEntity controller) {
		final Level level = controller.getLevel();
		final BlockPos pos = controller.getEnergyHatch();
		if (level == null || pos == null || !isTieredPart(gtPartPath(level, pos), "energy_input_hatch")) {
			return null;
		}
		return level.getCapability(GTCapability.CAPABILITY_ENERGY_CONTAINER, pos, null);
	}

	private static IItemHandler busInventory(final Level level, final BlockPos pos) {
		return FAGTBusAccess.inventory(level, pos);
	}

	private static String gtPartPath(final Level level, final BlockPos pos) {
		final ResourceLocation key = BuiltInRegistries.BLOCK.getKey(level.getBlockState(pos).getBlock());
		return key.getNamespace().equals("gtceu") ? key.getPath() : "";
	}

	private static boolean isTieredPart(final String path, final String type) {
		if (!path.endsWith("_" + type)) {
			return false;
		}
		return switch (path.substring(0, path.length() - type.length() - 1)) {
			case "lv", "mv", "hv", "ev", "iv", "luv", "zpm", "uv", "uhv", "uev", "uiv", "uxv", "opv", "max" -> true;
			default -> false;
		};
	}

	/**
	 * The MV fallback applies only without the suffix. matchStructure calls this only after
	 * isTieredPart has confirmed the suffix.
	 */
	private static IndustrialApiaryControllerBlockEntity.EnergyProfile energyProfile(final String path) {
		final String suffix = "_energy_input_hatch";
		return path.endsWith(suffix) ? IndustrialApiaryControllerBlockEntity.EnergyProfile
				.byTierName(path.substring(0, path.length() - suffix.length()))
				: IndustrialApiaryControllerBlockEntity.EnergyProfile.MV;
	}

	/**
	 * centerSideOffset is measured in blocks along the width axis from the controller's position.
	 */
	private record StructureMatch(BlockPos input,
	                              BlockPos output,
	                              BlockPos energy,
	                              IndustrialApiaryControllerBlockEntity.EnergyProfile profile,
	                              boolean pollenCollectorInstalled,
	                              float centerSideOffset) {
	}
}
