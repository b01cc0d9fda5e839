/*
 * Crop sticks on botany soil, whose block entity holds the planted garden crop and its growth,
 * while the block state exposes a stage, a variant and a pollinated flag. Right-clicking walks a
 * fixed priority chain: watering the soil with a can, planting a few vanilla items as cultivars,
 * taking pollen with a trowel, reading conditions with the soil meter, then harvesting or clearing
 * with an empty hand. The sticks break when the soil below stops supporting them and drop the seed
 * of a live plant when removed. They tick their block entity only on the server.
 */
package com.fendaza.forestryadditions.horticulture.crops;

import com.fendaza.forestryadditions.core.FARegistries;
import com.fendaza.forestryadditions.horticulture.BotanySoilBlock;
import com.fendaza.forestryadditions.horticulture.GardenTrowelItem;
import com.fendaza.forestryadditions.horticulture.PlantGrowthConditions;
import com.fendaza.forestryadditions.horticulture.WateringCanItem;
import com.fendaza.forestryadditions.registry.FABlockEntities;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public final class CropSticksBlock extends BaseEntityBlock {

    /**
     * Growing stages run from 0 to MAX_AGE (0 to 4). The three stages after it are mature (5),
     * wilting (6) and dead (7), so STAGE spans 0 to 7.
     */
    public static final int MAX_AGE = 4;
    public static final int MATURE_STAGE = MAX_AGE + 1;
    public static final int WILTING_STAGE = MAX_AGE + 2;
    public static final int DEAD_STAGE = MAX_AGE + 3;
    public static final IntegerProperty STAGE = IntegerProperty.m_61631_("stage", 0, DEAD_STAGE);
    /**
     * Ranges from 0 to 22, giving 23 possible values.
     */
    public static final IntegerProperty VARIANT = IntegerProperty.m_61631_("variant", 0, 22);
    public static final BooleanProperty POLLINATED = BooleanProperty.m_61465_("pollinated");

    private static final VoxelShape SHAPE = Block.m_49796_(2.0D, 0.0D, 2.0D, 14.0D, 16.0D, 14.0D);

    public CropSticksBlock() {
        // No collision and instant breaking, so entities pass through and any hit removes the
        // sticks.
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50746_).m_60910_().m_60966_().m_60918_(SoundType.f_56736_).m_60955_());
        m_49959_(f_49792_.m_61090_().m_61124_(STAGE, 0).m_61124_(VARIANT, 0).m_61124_(POLLINATED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(STAGE, VARIANT, POLLINATED);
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
        // Empty sticks at stage 0 need only botany soil; once the stage rises, the soil must also
        // count as plant soil.
        BlockState soil = level.m_8055_(pos.m_7495_());
        return BotanySoilBlock.isBotanySoil(soil)
                && (state.m_61143_(STAGE) == 0 || BotanySoilBlock.isPlantSoil(soil));
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change below is checked. When the soil no longer supports the sticks, they are
        // replaced by a fixed default block state, which runs the removal handler and its seed
        // drop.
        return direction == Direction.DOWN && !m_7898_(state, level, pos)
                ? Blocks.f_50016_.m_49966_()
                : super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Sticks without their block entity ignore the click.
        if (!(level.m_7702_(pos) instanceof CropSticksBlockEntity crop)) {
            return InteractionResult.PASS;
        }

        ItemStack held = player.m_21120_(hand);
        // A planted crop reports every interaction to the greenhouse check before any branch runs,
        // including watering.
        if (crop.isPlanted()) PlantGrowthConditions.notifyGreenhouse(level, pos, player);

        // The watering can is checked first and waters the soil below, so a can never reaches the
        // planting, pollen or harvest branches.
        if (held.m_41720_() instanceof WateringCanItem canItem) {
            BlockState soil = level.m_8055_(pos.m_7495_());
            return canItem.waterSoil(level, pos.m_7495_(), soil, player, hand, held);
        }

        GardenCropCultivar vanillaCultivar = vanillaCultivar(held);
        // Planting needs empty sticks and a recognised vanilla item, and the growth conditions may
        // still refuse it.
        if (!crop.isPlanted() && vanillaCultivar != null) {
            if (!PlantGrowthConditions.canPlant(level, pos, player)) return InteractionResult.FAIL;
            if (!level.f_46443_) {
                // Wheat gets fixed seed data, while the other cultivars draw random data from the
                // level's random source; both calls pass the same numeric arguments.
                crop.plant(vanillaCultivar == GardenCropCultivar.COMMON_WHEAT
                        ? GardenCropData.seed(vanillaCultivar, 0, 1)
                        : GardenCropData.randomSeed(vanillaCultivar, 0, 1, level.f_46441_));
                // Creative players keep the item.
                if (!player.m_150110_().f_35937_) held.m_41774_(1);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // A trowel on a mature crop with known crop data yields one pollen built from the seed
        // stack and costs one durability.
        if (held.m_41720_() instanceof GardenTrowelItem && crop.isMature() && crop.getGardenCrop() != null) {
            if (!level.f_46443_) {
                ItemStack pollen = GardenCropData.pollen(crop.seedStack(), 1);
                // Pollen that does not fit in the inventory is dropped at the player.
                if (!player.m_36356_(pollen)) player.m_36176_(pollen, false);
                // If the trowel breaks, the callback plays the break effect for the hand that was
                // used.
                held.m_41622_(1, player, value -> value.m_21190_(hand));
                level.m_5594_(null, pos, SoundEvents.f_11988_, SoundSource.BLOCKS, 0.8F, 1.2F);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // The soil meter prints six lines on the server. Temperature, moisture and pH values are
        // green when suitable and red otherwise, and the condition growth speed is green only when
        // all three are suitable.
        if (held.m_150930_(FARegistries.SOIL_METER.get()) && crop.isPlanted()) {
            if (!level.f_46443_) {
                sendInfoLine(player, "message.forestryadditions.vegetable.info.cultivar", crop.cultivarName());
                sendInfoLine(player, "message.forestryadditions.vegetable.info.current_temperature", Component.m_237113_(crop.currentTemperature() + " °C"), conditionColor(crop.isTemperatureSuitable()));
                sendInfoLine(player, "message.forestryadditions.vegetable.info.current_moisture", Component.m_237115_("soil_moisture.forestryadditions." + crop.currentMoisture().m_7912_()), conditionColor(crop.isMoistureSuitable()));
                sendInfoLine(player, "message.forestryadditions.vegetable.info.current_ph", Component.m_237115_("soil_ph.forestryadditions." + crop.currentPh().m_7912_()), conditionColor(crop.isPhSuitable()));
                sendInfoLine(player, "message.forestryadditions.vegetable.info.growth", Component.m_237113_(crop.growthPercent() + "%"));
                boolean conditionsSuitable = crop.isTemperatureSuitable() && crop.isMoistureSuitable() && crop.isPhSuitable();
                sendInfoLine(player, "message.forestryadditions.vegetable.info.condition_growth_speed", Component.m_237113_(crop.conditionGrowthPercent() + "%"), conditionColor(conditionsSuitable));
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Harvest with an empty hand on a mature crop; each returned stack goes into the inventory
        // or is dropped at the player.
        if (held.m_41619_() && crop.isMature()) {
            if (!level.f_46443_) {
                for (ItemStack harvest : crop.harvest()) {
                    if (!player.m_36356_(harvest)) player.m_36176_(harvest, false);
                }
                level.m_5594_(null, pos, SoundEvents.f_12457_, SoundSource.BLOCKS, 0.9F, 1.0F);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // An empty hand on a dead plant clears it. A mature crop is handled by the harvest branch
        // above first.
        if (held.m_41619_() && crop.isDead()) {
            if (!level.f_46443_) crop.clearDeadPlant();
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Any other item, or an empty hand on a crop that is still growing, passes.
        return InteractionResult.PASS;
    }

    @Nullable
    private static GardenCropCultivar vanillaCultivar(ItemStack stack) {
        if (stack.m_150930_(Items.f_42404_)) return GardenCropCultivar.COMMON_WHEAT;
        if (stack.m_150930_(Items.f_42028_) || stack.m_150930_(Items.f_42578_)) return GardenCropCultivar.DEFAULT_WATERMELON;
        if (stack.m_150930_(Items.f_42046_) || stack.m_150930_(Items.f_42577_)) return GardenCropCultivar.TRELLIS_PUMPKIN;
        return null;
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        super.m_214162_(state, level, pos, random);
        // In about one call in seven, a pollinated crop shows a particle over the middle of the
        // block: x and z between 0.3 and 0.7, y between 0.65 and 1.2, drifting upward at 0.02.
        if (random.m_188503_(7) == 0 && level.m_7702_(pos) instanceof CropSticksBlockEntity crop && crop.isPollinated()) {
            level.m_7106_(ParticleTypes.f_123748_, pos.m_123341_() + 0.3 + random.m_188500_() * 0.4, pos.m_123342_() + 0.65 + random.m_188500_() * 0.55, pos.m_123343_() + 0.3 + random.m_188500_() * 0.4, 0.0, 0.02, 0.0);
        }
    }

    /**
     * Used for values that have no suitability colour, such as cultivar and growth, which are
     * shown in yellow.
     */
    private static void sendInfoLine(Player player, String labelKey, Component value) {
        sendInfoLine(player, labelKey, value, ChatFormatting.YELLOW);
    }

    /**
     * Builds a line of the form "label - (value)", with the label and dash in grey and the
     * brackets and value in the given colour.
     */
    private static void sendInfoLine(Player player, String labelKey, Component value, ChatFormatting valueColor) {
        MutableComponent line = Component.m_237115_(labelKey).m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(" - ").m_130940_(ChatFormatting.GRAY))
                .m_7220_(Component.m_237113_("(").m_130940_(valueColor))
                .m_7220_(value.m_6881_().m_130940_(valueColor))
                .m_7220_(Component.m_237113_(")").m_130940_(valueColor));
        player.m_213846_(line);
    }

    private static ChatFormatting conditionColor(boolean suitable) {
        return suitable ? ChatFormatting.GREEN : ChatFormatting.RED;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a real block change on the server drops anything; a state update of the same block
        // keeps the plant.
        if (!level.f_46443_ && !state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof CropSticksBlockEntity crop) {
            // A planted crop that is not dead gives back its seed stack; dead or empty sticks drop
            // nothing extra here.
            if (crop.isPlanted() && !crop.isDead()) {
                level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.4, pos.m_123343_() + 0.5, crop.seedDropStack()));
            }
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CropSticksBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Crop growth ticks only on the server; clients get no ticker.
        return level.f_46443_ ? null : m_152132_(type, FABlockEntities.CROP_STICKS.get(), CropSticksBlockEntity::serverTick);
    }
}
