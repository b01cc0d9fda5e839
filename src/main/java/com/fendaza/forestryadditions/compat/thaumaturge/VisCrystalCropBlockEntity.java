/*
 * Stores the planted crystal as a single item together with an integer growth counter. On the
 * server, the counter rises one step per tick while the crop is planted, not yet mature, watered,
 * and inside a greenhouse. The counter is mapped onto the block's AGE stages. Harvesting returns a
 * copy of the crystal and restarts growth; removeSeed hands the crystal back when the block is
 * removed. Both fields are saved to NBT and sent to clients through the update tag and packet, so
 * the client sees the same state.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import com.fendaza.forestryadditions.horticulture.BotanySoilBlock;
import com.fendaza.forestryadditions.horticulture.PlantGrowthConditions;
import com.fendaza.forestryadditions.horticulture.SoilMoisture;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class VisCrystalCropBlockEntity extends BlockEntity {
	/**
	 * Ticks of qualifying growth needed to mature: 6000 ticks, which is five minutes at the normal
	 * 20 ticks per second.
	 */
	public static final int GROWTH_TICKS = 6000;
	private ItemStack seed = ItemStack.EMPTY;
	private int growth;

	public VisCrystalCropBlockEntity(BlockPos pos, BlockState state) {
		super(FAThaumaturgeCompat.VIS_CRYSTAL_CROP_ENTITY.get(), pos, state);
	}

	public void plant(ItemStack stack) {
		// Stores a one-item copy, so the caller must still shrink its own stack, and restarts
		// growth from zero.
		this.seed = stack.copyWithCount(1);
		this.growth = 0;
		sync();
	}

	public static void serverTick(Level level, BlockPos pos, BlockState state, VisCrystalCropBlockEntity crystal) {
		// Growth pauses without a crystal, once mature, on dry soil or outside a greenhouse;
		// progress made so far is kept.
		if (crystal.seed.isEmpty() || crystal.isMature() || !crystal.isWatered()) return;
		if (!PlantGrowthConditions.hasGreenhouse(level, pos)) return;
		crystal.growth++;
		// Spread growth progress over the visual age stages
		int age = Math.min(4, crystal.growth * 4 / GROWTH_TICKS);
		if (age != state.getValue(VisCrystalCropBlock.AGE)) {
			// Setting the same block with a new AGE keeps this entity, because onRemove acts only
			// on a change of block.
			level.setBlock(pos, state.setValue(VisCrystalCropBlock.AGE, age), Block.UPDATE_ALL);
			crystal.sync();
		} else if (crystal.growth % 20 == 0) crystal.setChanged();
	}

	public boolean isWatered() {
		if (level == null) return false;
		BlockPos soil = worldPosition.below();
		BlockState state = level.getBlockState(soil);
		// Watered when the soil below has a moisture property that is not DRY, or when
		// MysticalSoilBlock finds water near that soil; && binds before ||.
		return state.hasProperty(BotanySoilBlock.MOISTURE) && state.getValue(BotanySoilBlock.MOISTURE) != SoilMoisture.DRY
				|| MysticalSoilBlock.hasNearbyWater(level, soil);
	}

	public boolean isMature() { return growth >= GROWTH_TICKS; }

	/**
	 * Integer division rounds down, so 3000 gives 50 and 5999 gives 99.
	 */
	public int growthPercent() { return growth * 100 / GROWTH_TICKS; }

	public ItemStack seed() { return seed; }

	public ItemStack harvest() {
		// Only a mature crop holding a crystal yields anything. The crystal stays planted, and
		// growth restarts from zero.
		if (!isMature() || seed.isEmpty()) return ItemStack.EMPTY;
		ItemStack extra = seed.copyWithCount(1);
		growth = 0;
		if (level != null) level.setBlock(worldPosition, getBlockState().setValue(VisCrystalCropBlock.AGE, 0), Block.UPDATE_ALL);
		sync();
		return extra;
	}

	public ItemStack removeSeed() {
		// Hands over the stored stack itself and leaves the entity empty, so a second call returns
		// EMPTY.
		ItemStack result = seed;
		seed = ItemStack.EMPTY;
		setChanged();
		return result;
	}

	/**
	 * Marks the entity dirty, then sends a block update so that clients receive the update packet
	 * with the new crystal and growth.
	 */
	private void sync() {
		setChanged();
		if (level != null) level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		// An empty crystal is left out, so loading reads an empty compound, which parseOptional
		// turns into EMPTY.
		if (!seed.isEmpty()) tag.put("Crystal", seed.save(registries));
		tag.putInt("Growth", growth);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		seed = ItemStack.parseOptional(registries, tag.getCompound("Crystal"));
		if (!seed.isEmpty()) seed.setCount(1);
		// Out-of-range saved values are clamped, so 9000 loads as 6000 and -5 loads as 0.
		growth = Math.clamp(tag.getInt("Growth"), 0, GROWTH_TICKS);
	}

	/**
	 * The initial chunk data carries the full crystal and growth, just like the update packet.
	 */
	@Override public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return saveWithoutMetadata(registries); }
	@Override public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.create(this); }
	@Override public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet, HolderLookup.Provider registries) {
		// Clients apply the packet's tag through the same load path used for saved data.
		loadAdditional(packet.getTag(), registries);
	}
}
