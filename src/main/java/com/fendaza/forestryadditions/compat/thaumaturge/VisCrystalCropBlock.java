/*
 * Runs a vis crystal crop that grows on botany soil and keeps its planted crystal and growth
 * progress in a VisCrystalCropBlockEntity. It shows the entity's progress as the AGE property.
 * Clicking with a watering can waters the soil below. The soil meter prints a growth report. An
 * empty main hand harvests a mature crop, or prints the report if it is still growing. Ticking
 * runs on the server only and goes to the entity's serverTick. When the block is replaced by a
 * different block, the stored crystal drops.
 */
package com.fendaza.forestryadditions.compat.thaumaturge;

import com.mojang.serialization.MapCodec;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.BotanySoilBlock;
import com.fendaza.forestryadditions.horticulture.PlantGrowthConditions;
import com.fendaza.forestryadditions.horticulture.WateringCanItem;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class VisCrystalCropBlock extends BaseEntityBlock {
	/**
	 * The codec ignores its input and builds a fresh block, since the block has no configurable
	 * fields.
	 */
	public static final MapCodec<VisCrystalCropBlock> CODEC = simpleCodec(ignored -> new VisCrystalCropBlock());
	/**
	 * Five visual stages, 0 to 4, each with its own growth_stage translation key; the block entity
	 * sets them from its growth counter.
	 */
	public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 4);
	/**
	 * A centred column 12 pixels wide and a full block tall, used only for the outline, because
	 * the properties below remove collision.
	 */
	private static final VoxelShape SHAPE = box(2.0, 0.0, 2.0, 14.0, 16.0, 14.0);

	public VisCrystalCropBlock() {
		// Starts from oak sapling properties, then turns off collision and occlusion so that it
		// can be walked through and neighbours still draw their faces; it breaks instantly and
		// uses wood sounds.
		super(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SAPLING).noCollission().instabreak().sound(SoundType.WOOD).noOcclusion());
		registerDefaultState(stateDefinition.any().setValue(AGE, 0));
	}

	@Override protected MapCodec<? extends BaseEntityBlock> codec() { return CODEC; }
	@Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(AGE); }
	@Override public RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
	@Override public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
	/**
	 * The crop may stand only directly on botany soil; nothing else is checked.
	 */
	@Override public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return BotanySoilBlock.isBotanySoil(level.getBlockState(pos.below())); }

	@Override
	public BlockState updateShape(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos other) {
		// Only a change below can unseat the crop: it becomes air when the soil is no longer
		// botany soil, and that replacement goes through onRemove, which drops the stored crystal.
		return direction == Direction.DOWN && !canSurvive(state, level, pos) ? Blocks.AIR.defaultBlockState() : super.updateShape(state, direction, neighbor, level, pos, other);
	}

	@Override
	protected ItemInteractionResult useItemOn(ItemStack held, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// Without its block entity the block offers no item interactions at all.
		if (level.getBlockEntity(pos) instanceof VisCrystalCropBlockEntity crystal) {
			// Watering acts on the soil below the crop, because isWatered reads moisture there; if
			// the can does nothing, the click falls through to default handling, where
			// useWithoutItem passes because the main hand holds the can.
			if (held.getItem() instanceof WateringCanItem can)
				return can.waterSoil(level, pos.below(), level.getBlockState(pos.below()), player, hand, held).consumesAction()
						? ItemInteractionResult.sidedSuccess(level.isClientSide)
						: ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
			if (held.is(FARegistries.SOIL_METER.get())) {
				// The report is sent from the server only, while both sides return success so the
				// client plays the swing.
				if (!level.isClientSide) sendGrowthInfo(player, state, level, pos, crystal);
				return ItemInteractionResult.sidedSuccess(level.isClientSide);
			}
			return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
		}
		return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		// Harvesting and the bare-hand report need an empty main hand and a crop entity; anything
		// else passes.
		if (!player.getMainHandItem().isEmpty() || !(level.getBlockEntity(pos) instanceof VisCrystalCropBlockEntity crystal))
			return InteractionResult.PASS;
		if (!level.isClientSide) {
			// An immature crop gets the report, and its harvest call returns EMPTY. A mature crop
			// yields a one-item copy of its crystal, which goes into the inventory or drops at the
			// player if the inventory is full.
			if (!crystal.isMature()) sendGrowthInfo(player, state, level, pos, crystal);
			ItemStack extra = crystal.harvest();
			if (!extra.isEmpty() && !player.addItem(extra)) player.drop(extra, false);
		}
		return InteractionResult.sidedSuccess(level.isClientSide);
	}

	/**
	 * Builds one chat line in the form "label - (value)": a grey label and a value in brackets
	 * that is green when suitable and red when not.
	 */
	private static void info(Player player, String label, Component value, boolean suitable) {
		ChatFormatting color = suitable ? ChatFormatting.GREEN : ChatFormatting.RED;
		player.sendSystemMessage(Component.translatable(label).withStyle(ChatFormatting.GRAY)
				.append(" - ")
				.append(Component.literal("(").withStyle(color))
				.append(value.copy().withStyle(color))
				.append(Component.literal(")").withStyle(color)));
	}

	/**
	 * Sends five lines: crystal type, stage, growth percent, water and greenhouse. Only the water
	 * and greenhouse lines can turn red. The stage key is built from AGE, so age 2 reads
	 * "growth_stage.forestryadditions.vis_crystal.2".
	 */
	private static void sendGrowthInfo(Player player, BlockState state, Level level, BlockPos pos, VisCrystalCropBlockEntity crystal) {
		int stage = state.getValue(AGE);
		info(player, "message.forestryadditions.crystal.info.type", crystal.seed().getHoverName(), true);
		info(player, "message.forestryadditions.crystal.info.stage", Component.translatable("growth_stage.forestryadditions.vis_crystal." + stage), true);
		info(player, "message.forestryadditions.vegetable.info.growth", Component.literal(crystal.growthPercent() + "%"), true);
		info(player, "message.forestryadditions.crystal.info.water", Component.translatable(crystal.isWatered()
				? "message.forestryadditions.available" : "message.forestryadditions.missing"), crystal.isWatered());
		boolean greenhouse = PlantGrowthConditions.hasGreenhouse(level, pos);
		info(player, "message.forestryadditions.crystal.info.greenhouse", Component.translatable(greenhouse
				? "message.forestryadditions.available" : "message.forestryadditions.missing"), greenhouse);
	}

	@Override
	public void onRemove(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moved) {
		// Drops the crystal only when the block turns into a different block, and only on the
		// server; AGE updates keep the same block, so they keep the entity and its crystal.
		if (!state.is(replacement.getBlock()) && !level.isClientSide && level.getBlockEntity(pos) instanceof VisCrystalCropBlockEntity crystal)
			popResource(level, pos, crystal.removeSeed());
		super.onRemove(state, level, pos, replacement, moved);
	}

	/**
	 * Pick-block gives crop sticks rather than the crop itself.
	 */
	@Override public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state) {
		return new ItemStack(FARegistries.CROP_STICKS_ITEM.get());
	}

	@Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new VisCrystalCropBlockEntity(pos, state); }

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// No ticker on the client. createTickerHelper returns null unless the type matches the
		// registered crop entity type.
		return level.isClientSide ? null : createTickerHelper(type, FAThaumaturgeCompat.VIS_CRYSTAL_CROP_ENTITY.get(),
				(tickLevel, tickPos, tickState, entity) -> VisCrystalCropBlockEntity.serverTick(tickLevel, tickPos, tickState, entity));
	}
}
