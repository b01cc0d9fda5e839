/*
 * A five-stage crop block whose growth data lives in a VisCrystalCropBlockEntity and which must
 * stand on botany soil. Interaction sends watering cans to the soil beneath, gives a growth report
 * for the soil meter, and harvests through the entity. Replacing the block with a different one
 * drops the entity's seed. Growth runs in the entity's serverTick, attached only where
 * level.f_46443_ is false.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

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
     * Stages 0 to 4; sendGrowthInfo shows each stage through
     * growth_stage.forestryadditions.vis_crystal.N.
     */
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 4);
    /**
     * Inset 2 sixteenths on each horizontal side and a full block tall, a 12x16x12 box.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(2.0, 0.0, 2.0, 14.0, 16.0, 14.0);

    public VisCrystalCropBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_50746_)
                .m_60910_()
                .m_60966_()
                .m_60918_(SoundType.f_56736_)
                .m_60955_());
        // The default state starts at AGE 0, which requires AGE to be added in m_7926_.
        m_49959_(f_49792_.m_61090_().m_61124_(AGE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock's default render shape is INVISIBLE, so MODEL is returned explicitly for
        // the block to draw.
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Valid only when the block at pos.m_7495_(), the same position the watering can waters,
        // is botany soil.
        return BotanySoilBlock.isBotanySoil(level.m_8055_(pos.m_7495_()));
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level,
            BlockPos pos, BlockPos neighborPos) {
        // An update from Direction.DOWN that makes placement invalid turns this block into
        // Blocks.f_50016_'s default state; every other update defers to super.
        return direction == Direction.DOWN && !m_7898_(state, level, pos)
                ? Blocks.f_50016_.m_49966_()
                : super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        // Without the expected entity the interaction passes, so the branches below can use
        // crystal freely.
        if (!(level.m_7702_(pos) instanceof VisCrystalCropBlockEntity crystal)) {
            return InteractionResult.PASS;
        }
        ItemStack held = player.m_21120_(hand);
        // The watering can acts on the soil position beneath the crop, and its result is returned
        // as-is.
        if (held.m_41720_() instanceof WateringCanItem can) {
            return can.waterSoil(level, pos.m_7495_(), level.m_8055_(pos.m_7495_()), player, hand, held);
        }
        // The soil meter only reports. The report is sent only where f_46443_ is false, and both
        // sides get the result of m_19078_.
        if (held.m_150930_(FARegistries.SOIL_METER.get())) {
            if (!level.f_46443_) {
                sendGrowthInfo(player, state, level, pos, crystal);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // Any other stack for which m_41619_ is false passes, so only the remaining case reaches
        // the harvest branch.
        if (!held.m_41619_()) {
            return InteractionResult.PASS;
        }
        if (!level.f_46443_) {
            // An immature crystal gets the growth report before harvest is called. Harvest's
            // returned stack still decides whether an item is handed out.
            if (!crystal.isMature()) {
                sendGrowthInfo(player, state, level, pos, crystal);
            }
            ItemStack extra = crystal.harvest();
            // The extra stack is first offered through m_36356_; only if that returns false is it
            // handed to m_36176_.
            if (!extra.m_41619_() && !player.m_36356_(extra)) {
                player.m_36176_(extra, false);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Builds one line: the key in gray, " - ", then the value in parentheses. The parentheses and
     * value are green when suitable and red otherwise, so an unwatered crop shows the missing key
     * in red.
     */
    private static void info(Player player, String key, Component value, boolean suitable) {
        ChatFormatting color = suitable ? ChatFormatting.GREEN : ChatFormatting.RED;
        player.m_213846_(Component.m_237115_(key)
                .m_130940_(ChatFormatting.GRAY)
                .m_130946_(" - ")
                .m_7220_(Component.m_237113_("(").m_130940_(color))
                .m_7220_(value.m_6881_().m_130940_(color))
                .m_7220_(Component.m_237113_(")").m_130940_(color)));
    }

    /**
     * The type, stage and growth lines are always green; only the water and greenhouse lines
     * change colour with their condition. Growth shows growthPercent followed by %, for example
     * 40%.
     */
    private static void sendGrowthInfo(Player player, BlockState state, Level level, BlockPos pos,
            VisCrystalCropBlockEntity crystal) {
        int stage = state.m_61143_(AGE);
        info(player, "message.forestryadditions.crystal.info.type", crystal.seed().m_41786_(), true);
        info(player, "message.forestryadditions.crystal.info.stage",
                Component.m_237115_("growth_stage.forestryadditions.vis_crystal." + stage), true);
        info(player, "message.forestryadditions.vegetable.info.growth",
                Component.m_237113_(crystal.growthPercent() + "%"), true);
        info(player, "message.forestryadditions.crystal.info.water",
                Component.m_237115_(crystal.isWatered() ? "message.forestryadditions.available"
                        : "message.forestryadditions.missing"),
                crystal.isWatered());
        boolean greenhouse = PlantGrowthConditions.hasGreenhouse(level, pos);
        info(player, "message.forestryadditions.crystal.info.greenhouse",
                Component.m_237115_(greenhouse ? "message.forestryadditions.available"
                        : "message.forestryadditions.missing"),
                greenhouse);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moved) {
        // The seed drops only when the replacement is a different block and f_46443_ is false. AGE
        // changes therefore keep the entity and its seed. Super runs afterwards, once the seed has
        // been taken from the entity.
        if (!state.m_60713_(replacement.m_60734_())
                && !level.f_46443_
                && level.m_7702_(pos) instanceof VisCrystalCropBlockEntity crystal) {
            m_49840_(level, pos, crystal.removeSeed());
        }
        super.m_6810_(state, level, pos, replacement, moved);
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // Returns one crop sticks stack regardless of state or entity contents.
        return new ItemStack(FARegistries.CROP_STICKS_ITEM.get());
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new VisCrystalCropBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
            BlockEntityType<T> type) {
        // No ticker where f_46443_ is true. Otherwise m_152132_ attaches serverTick only when type
        // matches the registered VIS_CRYSTAL_CROP_ENTITY.
        return level.f_46443_ ? null : m_152132_(type, FAThaumcraftCompat.VIS_CRYSTAL_CROP_ENTITY.get(),
                (tickLevel, tickPos, tickState, tickEntity) ->
                        VisCrystalCropBlockEntity.serverTick(tickLevel, tickPos, tickState, tickEntity));
    }
}
