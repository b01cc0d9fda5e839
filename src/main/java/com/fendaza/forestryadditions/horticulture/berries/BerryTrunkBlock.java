/*
 * Trunk block of a berry tree whose state records four things: whether it is the root, whether the
 * tree is mature, a berry variant and an axis. Growth, specimen and pollen data live in a block
 * entity. Only root trunks on the server get a ticker, and bone meal, right-click and pick-block
 * are passed to the block entity or a shared helper. An immature root acts as a sapling: it has a
 * smaller hitbox and breaks instantly. When removed, it drops its stored specimen before the
 * helper clears the canopy.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import com.fendaza.forestryadditions.registry.FABlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public final class BerryTrunkBlock extends BaseEntityBlock implements BonemealableBlock {
    /**
     * True for the base trunk. Only root states get a ticker, accept bone meal, and clear the
     * canopy on removal.
     */
    public static final BooleanProperty ROOT = BooleanProperty.m_61465_("root");
    public static final BooleanProperty MATURE = BooleanProperty.m_61465_("mature");
    public static final EnumProperty<BerryVariant> VARIANT = EnumProperty.m_61587_("variant", BerryVariant.class);
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61365_;

    private static final VoxelShape SHAPE = Block.m_49796_(5.0D, 0.0D, 5.0D, 11.0D, 16.0D, 11.0D);
    private static final VoxelShape SAPLING_SHAPE = Block.m_49796_(3.0D, 0.0D, 3.0D, 13.0D, 13.0D, 13.0D);

    public BerryTrunkBlock() {
        super(BlockBehaviour.Properties.m_60926_(Blocks.f_49999_).m_60978_(1.5F).m_60918_(SoundType.f_56736_).m_60955_());
        // A state built without explicit values is a plain mature, non-root, vertical trunk
        // section, not a sapling root.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(ROOT, false)
                .m_61124_(MATURE, true)
                .m_61124_(VARIANT, BerryVariant.BILBERRY)
                .m_61124_(AXIS, Direction.Axis.Y));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ROOT, MATURE, VARIANT, AXIS);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Immature trees use the wider but shorter sapling box, spanning 3 to 13 across and 13
        // high, instead of the 6-wide full-height trunk post.
        return state.m_61143_(MATURE) ? SHAPE : SAPLING_SHAPE;
    }

    @Override
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // A progress of 1.0 breaks an immature sapling at once with any tool; mature trunks use
        // the normal hardness of 1.5.
        return state.m_61143_(MATURE) ? super.m_5880_(state, player, level, pos) : 1.0F;
    }

    @Override
    public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean clientSide) {
        // Bone meal applies only to an immature root whose block entity allows growth and whose
        // block above can be replaced.
        return level.m_7702_(pos) instanceof BerryTreeBlockEntity tree
                && tree.canGrow() && state.m_61143_(ROOT) && !state.m_61143_(MATURE)
                && level.m_8055_(pos.m_7494_()).m_247087_();
    }

    @Override
    public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
        // Every valid bone meal use succeeds, so no chance roll ever blocks growth.
        return true;
    }

    @Override
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        if (level.m_7702_(pos) instanceof BerryTreeBlockEntity tree) {
            // Growth itself is left to the block entity; a missing or different block entity makes
            // this do nothing.
            tree.advanceGrowth();
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return BerryTreeHelper.use(state, level, pos, player, hand);
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // The helper needs a full Level to build the pick-block stack; any other block getter
        // yields an empty stack.
        return level instanceof Level accessor ? BerryTreeHelper.cloneStack(accessor, pos) : ItemStack.f_41583_;
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // This runs before removal. For a creative player breaking a sapling root, the specimen is
        // discarded first, and the removal handler only drops a specimen copy that is not empty.
        if (!level.f_46443_ && player.m_7500_() && state.m_61143_(ROOT)
                && !state.m_61143_(MATURE) && level.m_7702_(pos) instanceof BerryTreeBlockEntity tree) {
            tree.discardSpecimen();
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a root replaced by a different block reacts here. State changes of the same block,
        // such as flipping MATURE, keep the canopy and specimen.
        if (!level.f_46443_ && state.m_61143_(ROOT) && !state.m_60713_(newState.m_60734_())) {
            // Saplings give back their stored specimen at the block centre, slightly raised.
            if (!state.m_61143_(MATURE) && level.m_7702_(pos) instanceof BerryTreeBlockEntity tree) {
                ItemStack specimen = tree.getSpecimenCopy();
                if (!specimen.m_41619_()) {
                    level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.4, pos.m_123343_() + 0.5, specimen));
                }
            }
            // The canopy is cleared for both mature and immature roots.
            BerryTreeHelper.removeCanopy(level, pos);
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BerryTreeBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Ticking is server-only and limited to root trunks, so non-root sections and clients run
        // no per-tick logic; the helper yields null when the type is not the berry tree entity
        // type.
        return level.f_46443_ || !state.m_61143_(ROOT) ? null : m_152132_(type, FABlockEntities.BERRY_TREE.get(), BerryTreeBlockEntity::serverTick);
    }
}
