/*
 * A block that holds one flower specimen in a FlowerBedBlockEntity and tracks its growth stage in
 * AGE while it stands on plant soil. All player input runs through m_6227_ as an ordered chain of
 * checks on the held item: soil meter readout, watering can, f_42447_ wetting, f_42499_ growth,
 * planting a FlowerIndividual into an empty bed, then an empty-hand harvest of a mature bed. Soil
 * pH, moisture and quality are always read from the block directly below the bed. Breaking the bed
 * drops the stored specimen, and the entity ticks only where f_46443_ is false.
 */
package com.fendaza.forestryadditions.horticulture;

import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import forestry.api.genetics.capability.IIndividualHandlerItem;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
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
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public final class FlowerBedBlock extends BaseEntityBlock {
    public static final int MAX_AGE = 3;
    /**
     * AGE runs from 0 to MAX_AGE (3). Planting resets it to 0 and each f_42499_ use raises it by
     * one, so three uses take a freshly planted bed to MAX_AGE.
     */
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, MAX_AGE);
    /**
     * A single fixed shape is returned for every state, whatever the AGE.
     */
    private static final VoxelShape SHAPE = m_49796_(2, 0, 2, 14, 15, 14);

    public FlowerBedBlock() {
        super(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283915_)
            .m_60910_()
            .m_60966_()
            .m_60918_(SoundType.f_56740_)
            .m_60955_());
        // The default state starts at AGE 0, matching the value that planting writes.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(AGE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Whether the bed may stand here depends only on the block directly below passing
        // BotanySoilBlock.isPlantSoil.
        return BotanySoilBlock.isPlantSoil(level.m_8055_(pos.m_7495_()));
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change from below is re-checked. If the soil no longer passes m_7898_, the bed is
        // replaced by the default state of Blocks.f_50016_.
        if (direction == Direction.DOWN && !m_7898_(state, level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // The picked stack is a copy of the stored specimen. When the entity is missing,
        // ItemStack.f_41583_ is returned.
        if (level.m_7702_(pos) instanceof FlowerBedBlockEntity bed) {
            return bed.getSpecimenCopy();
        }
        return ItemStack.f_41583_;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // With horticulture disabled in the config, the bed passes on every interaction.
        if (!FAConfig.HORTICULTURE_ENABLED.get()) {
            return InteractionResult.PASS;
        }

        if (!(level.m_7702_(pos) instanceof FlowerBedBlockEntity bed)) {
            return InteractionResult.PASS;
        }

        // Each branch below returns, so order matters: an item matched by an earlier branch never
        // reaches a later one.
        ItemStack held = player.m_21120_(hand);

        if (held.m_150930_(FARegistries.SOIL_METER.get())) {
            if (!level.f_46443_) {
                // Missing soil properties fall back to NEUTRAL, DRY and SOIL, so the readout
                // always prints all four lines.
                SoilPh ph = BotanySoilBlock.getPh(level, pos.m_7495_()).orElse(SoilPh.NEUTRAL);
                SoilMoisture moisture = BotanySoilBlock.getMoisture(level, pos.m_7495_()).orElse(SoilMoisture.DRY);
                SoilQuality quality = BotanySoilBlock.getQuality(level, pos.m_7495_()).orElse(SoilQuality.SOIL);

                sendInfoLine(player, "message.forestryadditions.flower_bed.info.ph",
                    Component.m_237115_("soil_ph.forestryadditions." + ph.m_7912_()));
                sendInfoLine(player, "message.forestryadditions.flower_bed.info.moisture",
                    Component.m_237115_("soil_moisture.forestryadditions." + moisture.m_7912_()));
                sendInfoLine(player, "message.forestryadditions.flower_bed.info.quality",
                    Component.m_237115_("soil_quality.forestryadditions." + quality.getSerializedName()));
                sendInfoLine(player, "message.forestryadditions.flower_bed.info.growth",
                    Component.m_237113_(bed.growthPercent() + "%"));
            }
            // Passing f_46443_ gives both sides a handled result, while only the side where
            // f_46443_ is false sends the messages.
            return InteractionResult.m_19078_(level.f_46443_);
        }

        if (held.m_41720_() instanceof WateringCanItem wateringCan) {
            BlockPos soilPos = pos.m_7495_();
            BlockState soilState = level.m_8055_(soilPos);
            if (BotanySoilBlock.isBotanySoil(soilState)) {
                // This delegates to the can's own waterSoil, so watering through the bed acts on
                // the soil below it. Soil that is not botany soil passes.
                return wateringCan.waterSoil(level, soilPos, soilState, player, hand, held);
            }
            return InteractionResult.PASS;
        }

        if (held.m_150930_(Items.f_42447_)) {
            BlockPos soilPos = pos.m_7495_();
            BlockState soilState = level.m_8055_(soilPos);
            // Moisture is written only when it is not already WET, so using the item on wet soil
            // leaves the held item unchanged. The swap to a new f_42446_ stack is skipped when the
            // player's f_35937_ flag is set.
            if (!level.f_46443_ && BotanySoilBlock.isBotanySoil(soilState) &&
                soilState.m_61143_(BotanySoilBlock.MOISTURE) != SoilMoisture.WET) {
                level.m_7731_(soilPos, soilState.m_61124_(BotanySoilBlock.MOISTURE, SoilMoisture.WET), 3);
                if (!player.m_150110_().f_35937_) {
                    player.m_21008_(hand, new ItemStack(Items.f_42446_));
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // The greenhouse is notified whenever growth conditions fail, for any held item that gets
        // this far, including an empty hand or a specimen.
        if (!PlantGrowthConditions.canGrow(level, pos)) {
            PlantGrowthConditions.notifyGreenhouse(level, pos, player);
        }

        // When conditions fail, f_42499_ still counts as handled, but it is not used up and AGE
        // does not change.
        if (held.m_150930_(Items.f_42499_) && !PlantGrowthConditions.canGrow(level, pos)) {
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // The bed must be occupied and below MAX_AGE. For example, AGE 2 becomes 3, and a further
        // use at 3 falls through to the later checks.
        if (held.m_150930_(Items.f_42499_) && !bed.isEmpty() && state.m_61143_(AGE) < MAX_AGE) {
            if (!level.f_46443_) {
                level.m_7731_(pos, state.m_61124_(AGE, state.m_61143_(AGE) + 1), 3);
                bed.syncForRendering();
                consume(player, held);
                // bone meal particle effect
                level.m_46796_(1505, pos, 0);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Planting needs a stack holding a FlowerIndividual and an empty bed. AGE is reset to 0
        // first, and setSpecimen receives the held stack before consume shrinks it.
        if (IIndividualHandlerItem.filter(held, individual -> individual instanceof FlowerIndividual) && bed.isEmpty()) {
            if (!level.f_46443_) {
                level.m_7731_(pos, state.m_61124_(AGE, 0), 3);
                bed.setSpecimen(held);
                consume(player, held);
                level.m_5594_(null, pos, SoundEvents.f_11839_, SoundSource.BLOCKS, 0.8F, 1.0F);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Harvest needs an empty hand and a mature bed. If m_36356_ cannot take the harvest into
        // the inventory, m_36176_ drops it instead.
        if (held.m_41619_() && bed.isMature()) {
            if (!level.f_46443_) {
                ItemStack harvest = bed.harvest();
                if (!player.m_36356_(harvest)) {
                    player.m_36176_(harvest, false);
                }
                level.m_5594_(null, pos, SoundEvents.f_11988_, SoundSource.BLOCKS, 0.7F, 1.2F);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        return InteractionResult.PASS;
    }

    /**
     * Removes one item, unless the player's f_35937_ flag is set.
     */
    private static void consume(Player player, ItemStack stack) {
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
    }

    /**
     * Builds a line of the form "label - (value)", with the label and dash in gray and the
     * brackets and value in yellow. The value is styled on its m_6881_ result, not on the passed
     * component.
     */
    private static void sendInfoLine(Player player, String labelKey, Component value) {
        MutableComponent line = Component.m_237115_(labelKey)
            .m_130940_(ChatFormatting.GRAY)
            .m_7220_(Component.m_237113_(" - ").m_130940_(ChatFormatting.GRAY))
            .m_7220_(Component.m_237113_("(").m_130940_(ChatFormatting.YELLOW))
            .m_7220_(value.m_6881_().m_130940_(ChatFormatting.YELLOW))
            .m_7220_(Component.m_237113_(")").m_130940_(ChatFormatting.YELLOW));
        player.m_213846_(line);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Skipped when the new state is of the same block, as with an AGE change, so growing never
        // ejects the specimen. Calling clear after the drop keeps the entity from holding a second
        // copy.
        if (!level.f_46443_ && !state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof FlowerBedBlockEntity bed) {
            if (!bed.isEmpty()) {
                ItemStack specimen = bed.getSpecimenCopy();
                if (!specimen.m_41619_()) {
                    // The drop spawns at the block's horizontal centre, 0.4 above its base.
                    level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.4D, pos.m_123343_() + 0.5D, specimen));
                }
                bed.clear();
            }
        }
        super.m_6810_(state, level, pos, newState, moved);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new FlowerBedBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker is returned where f_46443_ is set. Otherwise m_152132_ matches only the
        // FLOWER_BED type and hands each tick to FlowerBedBlockEntity.serverTick.
        return level.f_46443_ ? null : m_152132_(type, FABlockEntities.FLOWER_BED.get(),
            (world, pos, blockState, blockEntity) -> FlowerBedBlockEntity.serverTick(world, pos, blockState, blockEntity));
    }
}
