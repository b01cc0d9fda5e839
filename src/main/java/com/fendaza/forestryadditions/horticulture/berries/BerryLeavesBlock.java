/*
 * Leaf block of a berry tree that keeps its growth age (0 to 3), fruit variant and pollination
 * flag in the block state, while the tree data lives in a root block entity found through
 * BerryTreeHelper.findRoot. Interaction and the picked stack are delegated to BerryTreeHelper.
 * Growth through m_214148_ happens only while that root reports canGrow and age is below 3.
 * Breaking the block with a grafter asks the root to cut a sapling for this position and drops it.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import forestry.api.arboriculture.IToolGrafter;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Berry tree leaves: oak leaf properties with random ticks and no occlusion.
 */
public final class BerryLeavesBlock extends LeavesBlock implements BonemealableBlock {

   public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 3);
   public static final EnumProperty<BerryVariant> VARIANT = EnumProperty.m_61587_("variant", BerryVariant.class);
   public static final BooleanProperty POLLINATED = BooleanProperty.m_61465_("pollinated");

   public BerryLeavesBlock() {
      super(BlockBehaviour.Properties.m_60926_(Blocks.f_50050_).m_60977_().m_60955_());
      // The default state sets the inherited leaf properties and starts the new ones at age 0, not
      // pollinated, BILBERRY variant.
      m_49959_(this.f_49792_.m_61090_()
         .m_61124_(f_54418_, 1)
         .m_61124_(f_54419_, true)
         .m_61124_(f_221367_, false)
         .m_61124_(AGE, 0)
         .m_61124_(POLLINATED, false)
         .m_61124_(VARIANT, BerryVariant.BILBERRY));
   }

   @Override
   protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
      super.m_7926_(builder);
      // AGE, VARIANT and POLLINATED must be added here so the default state built in the
      // constructor accepts values for them.
      builder.m_61104_(AGE, VARIANT, POLLINATED);
   }

   @Override
   public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult trace) {
      return BerryTreeHelper.use(state, level, pos, player, hand);
   }

   @Override
   public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
      // Only a full Level can be passed to the helper; any other getter yields ItemStack.f_41583_.
      return level instanceof Level full ? BerryTreeHelper.cloneStack(full, pos) : ItemStack.f_41583_;
   }

   @Override
   public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean clientSide) {
      // A reader that is not a LevelAccessor gives null, which fails the instanceof test, so the
      // method returns false.
      BlockEntity blockEntity = level instanceof LevelAccessor access ? BerryTreeHelper.findRoot(access, pos) : null;
      return blockEntity instanceof BerryTreeBlockEntity tree && tree.canGrow()
         && state.m_61143_(AGE) < 3;
   }

   @Override
   public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) {
      // Always true; the age and root limits are checked again in m_214148_.
      return true;
   }

   @Override
   public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
      BerryTreeBlockEntity root = BerryTreeHelper.findRoot(level, pos);
      // Repeats the m_7370_ tests on the server level. At age 2 the leaf moves to 3, and at age 3
      // the state is left unchanged.
      if (root != null && root.canGrow() && state.m_61143_(AGE) < 3) {
         level.m_7731_(pos, state.m_61124_(AGE, state.m_61143_(AGE) + 1), 3);
      }
   }

   @Override
   public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
      ItemStack splice = ItemStack.f_41583_;
      // Grafting cuts a sapling from the tree; the leaf block is already gone when this runs.
      if (!level.f_46443_ && tool.m_41720_() instanceof IToolGrafter
         && (BlockEntity) BerryTreeHelper.findRoot(level, pos) instanceof BerryTreeBlockEntity root) {
         // The sapling is cut before the inherited break handling runs, and only when
         // level.f_46443_ is false and the root is a berry tree. Otherwise splice stays empty and
         // nothing extra is dropped.
         splice = root.cutSapling(pos);
      }
      super.m_6240_(level, player, pos, state, blockEntity, tool);
      if (!splice.m_41619_()) {
         m_49840_(level, pos, splice);
      }
   }
}
