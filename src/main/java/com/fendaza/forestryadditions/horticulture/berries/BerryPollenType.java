/*
 * Singleton pollen type that lets pollinators take pollen from berry leaves and give pollen to
 * them. Every entry point resolves the tree's root block entity from the leaf position through
 * BerryTreeHelper.findRoot. canPollinate is the shared gate for both collecting and pollinating,
 * and readNbt restores pollen written by BerryPollen.writeNbt.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import com.fendaza.forestryadditions.core.FAConfig;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.api.genetics.pollen.IPollen;
import forestry.api.genetics.pollen.IPollenType;
import forestry.core.utils.SpeciesUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class BerryPollenType implements IPollenType<BerryIndividual> {
   public static final BerryPollenType INSTANCE = new BerryPollenType();
   public static final ResourceLocation ID = new ResourceLocation("forestryadditions", "berry");

   private BerryPollenType() {
   }

   @Override
   public ResourceLocation id() {
      return ID;
   }

   @Override
   public boolean canPollinate(LevelAccessor level, BlockPos pos, @Nullable Object pollinator) {
      BlockEntity blockEntity = BerryTreeHelper.findRoot(level, pos);
      BlockState state = level.m_8055_(pos);
      // All of these must hold: horticulture is enabled in config, the root is a mature berry
      // tree, this leaf position is not yet pollinated, the tree has an individual, and the block
      // at pos is berry leaves. A pollinated leaf therefore neither gives nor takes pollen.
      return FAConfig.HORTICULTURE_ENABLED.get()
         && blockEntity instanceof BerryTreeBlockEntity tree && tree.isMature()
         && !tree.isPollinated(pos) && tree.getBerry() != null
         && state.m_60713_(CustomBlocks.BERRY_LEAVES.get());
   }

   @Nullable
   @Override
   public IPollen<BerryIndividual> tryCollectPollen(LevelAccessor level, BlockPos pos, @Nullable Object pollinator) {
      BlockEntity blockEntity = BerryTreeHelper.findRoot(level, pos);
      if (this.canPollinate(level, pos, pollinator) && blockEntity instanceof BerryTreeBlockEntity tree) {
         BerryIndividual berry = tree.getBerry();
         // Wraps berry.copy() rather than the tree's own individual; the null check repeats the
         // one in canPollinate.
         return berry == null ? null : new BerryPollen(berry.copy());
      } else {
         return null;
      }
   }

   @Override
   public boolean tryPollinate(LevelAccessor level, BlockPos pos, BerryIndividual pollen, @Nullable Object pollinator) {
      BlockEntity blockEntity = BerryTreeHelper.findRoot(level, pos);
      // Returns the result of setPollen, which runs only after both the type check and
      // canPollinate pass.
      return blockEntity instanceof BerryTreeBlockEntity tree && this.canPollinate(level, pos, pollinator) && tree.setPollen(pollen, pos);
   }

   @Override
   public IPollen<BerryIndividual> readNbt(Tag nbt) {
      return new BerryPollen((BerryIndividual) SpeciesUtil.deserializeIndividual(BerryGenetics.type(), nbt));
   }
}
