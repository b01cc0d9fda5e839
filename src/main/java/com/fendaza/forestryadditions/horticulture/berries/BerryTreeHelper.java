/*
 * Plants, grows, rebuilds and clears berry trees built from a ROOT trunk, a second non-root trunk
 * at rootPos.m_7494_() and a leaf canopy, and routes player use and cloning on any part to the
 * root's BerryTreeBlockEntity. plant sets a non-MATURE root and stores a sapling specimen in its
 * block entity. growTree later marks the root MATURE, adds the second trunk and calls
 * generateCanopy. Parts hold no link to their root, so findRoot finds the nearest root by
 * searching a box around the part. removeCanopy uses the same search so that parts of neighbouring
 * trees are kept.
 */
package com.fendaza.forestryadditions.horticulture.berries;

import com.fendaza.forestryadditions.horticulture.BotanySoilBlock;
import com.fendaza.forestryadditions.horticulture.PlantGrowthConditions;
import com.fendaza.forestryadditions.registry.CustomBlocks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class BerryTreeHelper {
    /**
     * Sideways half-width of the findRoot and removeCanopy search boxes; generateCanopy also
     * compares radiusX against it.
     */
    public static final int MAX_RADIUS = 3;
    /**
     * Vertical reach: findRoot looks down to MAX_HEIGHT below a part, and removeCanopy clears up
     * to MAX_HEIGHT above the root, while the canopy itself stops at dy 3.
     */
    public static final int MAX_HEIGHT = 5;

    private BerryTreeHelper() {
    }

    /**
     * The root goes at clickedPos.m_121945_(face) and the soil is read at rootPos.m_7495_(). Both
     * rootPos and rootPos.m_7494_() must pass m_247087_, because growTree later sets the second
     * trunk at the upper one.
     */
    public static boolean canPlant(Level level, BlockPos clickedPos, Direction face) {
        BlockPos rootPos = clickedPos.m_121945_(face);
        BlockState soil = level.m_8055_(rootPos.m_7495_());
        // A BotanySoilBlock that is not plant soil is rejected here first, so the
        // BlockTags.f_144274_ check below cannot accept it.
        if (soil.m_60734_() instanceof BotanySoilBlock && !BotanySoilBlock.isPlantSoil(soil)) {
            return false;
        }
        return (soil.m_204336_(BlockTags.f_144274_) || BotanySoilBlock.isPlantSoil(soil))
                && level.m_8055_(rootPos).m_247087_()
                && level.m_8055_(rootPos.m_7494_()).m_247087_();
    }

    /**
     * Returns false on any non-ServerLevel without changing anything. The cast requires the
     * individual's species to be a BerrySpecies; an id that fromSpecies does not know yields a
     * BILBERRY trunk.
     */
    public static boolean plant(Level level, BlockPos clickedPos, Direction face, BerryIndividual individual) {
        if (!(level instanceof ServerLevel) || !canPlant(level, clickedPos, face)) {
            return false;
        }
        BlockPos rootPos = clickedPos.m_121945_(face);
        BerryVariant variant = BerryVariant.fromSpecies(((BerrySpecies) individual.getSpecies()).id());
        level.m_7731_(rootPos, CustomBlocks.BERRY_TRUNK.get().m_49966_()
                .m_61124_(BerryTrunkBlock.ROOT, true)
                .m_61124_(BerryTrunkBlock.VARIANT, variant)
                .m_61124_(BerryTrunkBlock.MATURE, false), 3);
        // If no BerryTreeBlockEntity appears, the trunk is taken out again with m_7471_ and false
        // is returned, so no root is left without a specimen.
        if (level.m_7702_(rootPos) instanceof BerryTreeBlockEntity root) {
            root.setSpecimen(individual.createStack(BerryLifeStage.SAPLING));
            level.m_5594_(null, rootPos, SoundEvents.f_11991_, SoundSource.BLOCKS, 1.0F, 0.8F);
            return true;
        }
        level.m_7471_(rootPos, false);
        return false;
    }

    /**
     * Returns false without a ROOT trunk at rootPos or when rootPos.m_7494_() fails m_247087_. It
     * returns true at once when the root is already MATURE, so repeated calls never add a second
     * canopy.
     */
    public static boolean growTree(ServerLevel level, BlockPos rootPos, BerryVariant variant) {
        BlockState rootState = level.m_8055_(rootPos);
        if (!rootState.m_60713_(CustomBlocks.BERRY_TRUNK.get()) || !rootState.m_61143_(BerryTrunkBlock.ROOT)) {
            return false;
        }
        if (rootState.m_61143_(BerryTrunkBlock.MATURE)) {
            return true;
        }
        if (!level.m_8055_(rootPos.m_7494_()).m_247087_()) {
            return false;
        }
        level.m_7731_(rootPos, rootState.m_61124_(BerryTrunkBlock.MATURE, true), 3);
        level.m_7731_(rootPos.m_7494_(), CustomBlocks.BERRY_TRUNK.get().m_49966_()
                .m_61124_(BerryTrunkBlock.ROOT, false)
                .m_61124_(BerryTrunkBlock.VARIANT, variant)
                .m_61124_(BerryTrunkBlock.MATURE, true), 3);
        generateCanopy(level, rootPos, variant, level.f_46441_);
        return true;
    }

    /**
     * Resets MATURE to false so that growTree does not return early and instead regrows the trunk
     * and a fresh random canopy. rootState is read again after removeCanopy, so the update is
     * written onto the state now at rootPos.
     */
    public static boolean rebuildCanopy(ServerLevel level, BlockPos rootPos, BerryVariant variant) {
        BlockState rootState = level.m_8055_(rootPos);
        if (!rootState.m_60713_(CustomBlocks.BERRY_TRUNK.get()) || !rootState.m_61143_(BerryTrunkBlock.ROOT)) {
            return false;
        }
        removeCanopy(level, rootPos);
        rootState = level.m_8055_(rootPos);
        level.m_7731_(rootPos, rootState.m_61124_(BerryTrunkBlock.MATURE, false), 3);
        return growTree(level, rootPos, variant);
    }

    public static void generateCanopy(LevelAccessor level, BlockPos rootPos, BerryVariant variant, RandomSource random) {
        // When radiusX equals MAX_RADIUS (3), radiusZ is fixed at 2 without a second draw.
        int radiusX = 2 + random.m_188503_(2);
        int radiusZ = radiusX == MAX_RADIUS ? 2 : 2 + random.m_188503_(2);
        for (int dx = -radiusX; dx <= radiusX; dx++) {
            for (int dz = -radiusZ; dz <= radiusZ; dz++) {
                // shape is 0 at the centre column and 1 on the ellipse rim. With radiusX 3 and
                // radiusZ 2, dx 1, dz 1 gives 1/9 + 1/4 ≈ 0.36, so that column is always kept and
                // gets dy 1 to 2. dx 3, dz 0 gives 1.0: it is still inside, but it may be dropped
                // at random and otherwise gets only dy 2.
                double shape = (dx * dx) / (double) (radiusX * radiusX)
                        + (dz * dz) / (double) (radiusZ * radiusZ);
                // Columns outside the ellipse are always skipped; columns with shape above 0.68
                // are also skipped when m_188501_() is under 0.32F, which roughens the rim.
                if (shape > 1.0D || (shape > 0.68D && random.m_188501_() < 0.32F)) {
                    continue;
                }
                int bottomY;
                int topY;
                // The canopy is thickest in the middle: dy 1 to 3 near the centre, dy 1 to 2
                // further out, and only dy 2 at the edge.
                if (shape <= 0.30D) {
                    bottomY = 1;
                    topY = 3;
                } else if (shape <= 0.70D) {
                    bottomY = 1;
                    topY = 2;
                } else {
                    bottomY = 2;
                    topY = 2;
                }
                for (int dy = bottomY; dy <= topY; dy++) {
                    // Offset (0, 1, 0) is left free for the second trunk.
                    if (dx != 0 || dz != 0 || dy != 1) {
                        placeLeaf(level, rootPos.m_7918_(dx, dy, dz), variant);
                    }
                }
            }
        }
    }

    private static void placeLeaf(LevelAccessor level, BlockPos pos, BerryVariant variant) {
        // Only positions passing m_247087_ get a leaf, so other blocks there are never
        // overwritten; new leaves start at AGE 0, and use harvests them only from AGE 3 on.
        if (level.m_8055_(pos).m_247087_()) {
            level.m_7731_(pos, CustomBlocks.BERRY_LEAVES.get().m_49966_()
                    .m_61124_(BerryLeavesBlock.VARIANT, variant)
                    .m_61124_(BerryLeavesBlock.AGE, 0), 2);
        }
    }

    @Nullable
    public static BerryTreeBlockEntity findRoot(LevelAccessor level, BlockPos partPos) {
        List<BerryTreeBlockEntity> roots = new ArrayList<>();
        for (int dx = -MAX_RADIUS; dx <= MAX_RADIUS; dx++) {
            for (int dz = -MAX_RADIUS; dz <= MAX_RADIUS; dz++) {
                for (int dy = -MAX_HEIGHT; dy <= 1; dy++) {
                    BlockPos candidate = partPos.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(candidate);
                    if (state.m_60713_(CustomBlocks.BERRY_TRUNK.get())
                            && state.m_61143_(BerryTrunkBlock.ROOT)
                            && level.m_7702_(candidate) instanceof BerryTreeBlockEntity root) {
                        roots.add(root);
                    }
                }
            }
        }
        return roots.stream()
                .min(Comparator.comparingDouble(root -> root.m_58899_().m_123331_(partPos)))
                .orElse(null);
    }

    /**
     * Returns PASS when the part has no root, and otherwise calls notifyGreenhouse before any item
     * check. The order of the cases matters. First, Items.f_42499_ on a root whose canGrow is
     * false takes the click and does nothing. Next, the same item on a trunk of a non-mature root
     * advances growth on the server only. Last, a held stack passing m_41619_ on leaves of AGE 3
     * or more on a mature root harvests them.
     */
    public static InteractionResult use(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand) {
        BerryTreeBlockEntity root = findRoot(level, pos);
        if (root == null) {
            return InteractionResult.PASS;
        }
        ItemStack held = player.m_21120_(hand);
        PlantGrowthConditions.notifyGreenhouse(level, root.m_58899_(), player);
        if (held.m_150930_(Items.f_42499_) && !root.canGrow()) {
            return InteractionResult.m_19078_(level.f_46443_);
        }
        if (held.m_150930_(Items.f_42499_) && state.m_60713_(CustomBlocks.BERRY_TRUNK.get()) && !root.isMature()) {
            if (!level.f_46443_) {
                root.advanceGrowth();
                // The stack is not shrunk when the player's f_35937_ ability flag is set.
                if (!player.m_150110_().f_35937_) {
                    held.m_41774_(1);
                }
                level.m_46796_(1505, root.m_58899_().m_6630_(2), 0);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        if (held.m_41619_() && root.isMature() && state.m_60713_(CustomBlocks.BERRY_LEAVES.get())
                && state.m_61143_(BerryLeavesBlock.AGE) >= 3) {
            if (!level.f_46443_) {
                // harvest gets the clicked leaf position. Each returned stack is offered through
                // m_36356_ and passed to m_36176_ when that returns false.
                for (ItemStack harvest : root.harvest(pos)) {
                    if (!player.m_36356_(harvest)) {
                        player.m_36176_(harvest, false);
                    }
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }

    /**
     * Any trunk or leaf part gives its tree's specimen copy, or ItemStack.f_41583_ when findRoot
     * finds no root.
     */
    public static ItemStack cloneStack(LevelAccessor level, BlockPos pos) {
        BerryTreeBlockEntity root = findRoot(level, pos);
        return root == null ? ItemStack.f_41583_ : root.getSpecimenCopy();
    }

    /**
     * Clears trunk and leaf parts from dy 1 to MAX_HEIGHT. The root trunk at dy 0 is kept. A part
     * is removed only if rootPos is its nearest root, so neighbouring trees, and their own roots,
     * survive. The root at rootPos may already be replaced (onRemove runs after the new block is
     * set): then a part no root claims, or whose claiming root is farther than rootPos, was its own.
     */
    public static void removeCanopy(Level level, BlockPos rootPos) {
        // All parts are collected first and cleared afterwards, so every ownership check runs
        // against the tree as it stood before any removal.
        List<BlockPos> parts = new ArrayList<>();
        for (int dx = -MAX_RADIUS; dx <= MAX_RADIUS; dx++) {
            for (int dz = -MAX_RADIUS; dz <= MAX_RADIUS; dz++) {
                for (int dy = 1; dy <= MAX_HEIGHT; dy++) {
                    BlockPos partPos = rootPos.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(partPos);
                    if ((state.m_60713_(CustomBlocks.BERRY_TRUNK.get()) || state.m_60713_(CustomBlocks.BERRY_LEAVES.get()))
                            && isOwnPart(findRoot(level, partPos), partPos, rootPos)) {
                        parts.add(partPos.m_7949_());
                    }
                }
            }
        }
        for (BlockPos part : parts) {
            level.m_7731_(part, Blocks.f_50016_.m_49966_(), 3);
        }
    }

    private static boolean isOwnPart(@Nullable BerryTreeBlockEntity owner, BlockPos partPos, BlockPos rootPos) {
        // Example: a part at m_123331_ 2 from rootPos whose nearest found root lies at 8 is
        // cleared, since 8 > 2; with a neighbouring root at 1 it is kept.
        return owner == null || owner.m_58899_().equals(rootPos) || owner.m_58899_().m_123331_(partPos) > rootPos.m_123331_(partPos);
    }
}
