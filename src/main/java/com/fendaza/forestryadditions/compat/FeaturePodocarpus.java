/*
 * Grows a Podocarpus tree for Forestry's worldgen: a straight log column (sometimes with a 2x2
 * base), several short rising branches, then a leafy oval around each branch end and the trunk
 * tip. generateTrunk runs first and writes its branch-end positions into the list it is given.
 * generateLeaves later reads branch ends back from the TreeContour. Every log and leaf goes
 * through the private helpers, which only write into positions whose current block state reports
 * itself replaceable, so the tree never overwrites existing solid blocks.
 */
package com.fendaza.forestryadditions.compat;

import com.fendaza.forestryadditions.registry.CustomBlocks;

import forestry.api.arboriculture.ITreeGenData;
import forestry.api.genetics.IGenome;
import forestry.arboriculture.worldgen.FeatureTree;
import forestry.arboriculture.worldgen.TreeBlockTypeLeaf;
import forestry.arboriculture.worldgen.TreeBlockTypeLog;
import forestry.arboriculture.worldgen.TreeContour;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;

public class FeaturePodocarpus extends FeatureTree {
    public FeaturePodocarpus(ITreeGenData tree) {
        super(tree, 6, 4);
    }

    @Override
    public void generateTrunk(LevelAccessor level, List<BlockPos> branchOrigins, List<BlockPos> branchEnds, RandomSource rand, TreeBlockTypeLog wood, BlockPos startPos) {
        int trunkHeight = 10 + rand.m_188503_(7); // 10-16
        boolean thickBase = rand.m_188501_() < 0.25F; // ~25% chance
        int baseHeight = 3 + rand.m_188503_(2); // 3-4
        // If any block in the trunk column is blocked, nothing is placed and no branch ends are
        // added.
        if (!hasSpace(level, startPos, trunkHeight, thickBase)) {
            return;
        }

        for (int y = 0; y < trunkHeight; y++) {
            // Only a thick-base tree uses the 2x2 layers, on the lowest baseHeight levels.
            // placeLog2x2 extends toward +x and +z, which is the same footprint hasSpace checked.
            if (thickBase && y < baseHeight) {
                placeLog2x2(level, wood, startPos.m_123341_(), startPos.m_123342_() + y, startPos.m_123343_());
            } else {
                placeLog(level, wood, startPos.m_7918_(0, y, 0), Direction.Axis.Y);
            }
        }

        int branchStart = 4 + rand.m_188503_(3); // 4-6
        // Keeps branches at least three blocks below the top. With trunkHeight at least 10 and
        // branchStart at most 6, the second term always wins for the current ranges. For example,
        // height 10 and start 6 gives min(y+7, y+6) = y+6.
        int branchStartY = Math.min(startPos.m_123342_() + trunkHeight - 3, startPos.m_123342_() + branchStart);
        int branchCount = 4 + rand.m_188503_(3); // 4-6
        List<int[]> directions = shuffledBranchDirections(rand);
        Set<BlockPos> generatedBranchEnds = new HashSet<>();

        for (int branchIndex = 0; branchIndex < branchCount; branchIndex++) {
            // At most 6 branches draw from 8 shuffled directions, so the modulo never wraps and
            // each branch gets a different direction.
            int[] direction = directions.get(branchIndex % directions.size());
            int dxDir = direction[0];
            int dzDir = direction[1];
            int length = 3 + rand.m_188503_(3); // 3-5 blocks

            BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(startPos.m_123341_(), branchStartY, startPos.m_123343_());
            for (int step = 1; step <= length; step++) {
                // Branches rise one block on every even step. A 5-step branch moves 5 blocks
                // outward and 2 up.
                int up = step % 2 == 0 ? 1 : 0;
                cursor.m_122178_(cursor.m_123341_() + dxDir, cursor.m_123342_() + up, cursor.m_123343_() + dzDir);
                // Diagonal branches have |dx| == |dz|, so they are laid along the X axis.
                placeLog(level, wood, cursor, axisForDirection(dxDir, dzDir));
            }
            generatedBranchEnds.add(cursor.m_7949_());
        }

        // The trunk tip, one block above the last trunk log, also gets a canopy. The set collapses
        // any repeated end positions before they reach the caller's list.
        generatedBranchEnds.add(startPos.m_7918_(0, trunkHeight, 0));
        branchEnds.addAll(generatedBranchEnds);
    }

    @Override
    protected void generateLeaves(IGenome genome, LevelAccessor level, RandomSource rand, TreeBlockTypeLeaf leaf, TreeContour contour, BlockPos startPos) {
        for (BlockPos branchEnd : contour.getBranchEnds()) {
            // Leaves below startPos+3 are skipped, which keeps canopies that hang low off the
            // lower trunk.
            generateOvalCanopy(level, rand, leaf, branchEnd, startPos.m_123342_() + 3);
        }
    }

    private static void generateOvalCanopy(LevelAccessor level, RandomSource rand, TreeBlockTypeLeaf leaf, BlockPos center, int minLeafY) {
        int radius = 3 + rand.m_188503_(3); // 3-5
        int height = 4 + rand.m_188503_(3); // 4-6
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int dy = -1; dy <= height; dy++) {
            // Layers narrow by 0.25 per block up, with a floor of 2. For example, radius 4 gives
            // 4.25 at dy=-1 and 2.5 at dy=6. Math.round(2.5) is 3, but the float distance test
            // still drops cells at dx=3 (9/6.25 > 1).
            float layerRadius = radius - (dy * 0.25F);
            if (layerRadius < 2.0F) {
                layerRadius = 2.0F;
            }
            // The bottom two layers (dy -1 and 0) are fuller (about 85% of cells) than the layers
            // above (about 70%).
            float density = dy < 1 ? 0.85F : 0.7F;
            int layer = Math.round(layerRadius);

            for (int dx = -layer; dx <= layer; dx++) {
                for (int dz = -layer; dz <= layer; dz++) {
                    float dist = (dx * dx + dz * dz) / (layerRadius * layerRadius);
                    // A random float is drawn only for cells inside the ellipse, because the
                    // distance test short-circuits the draw. Changing the shape therefore changes
                    // the rest of the random sequence.
                    if (dist > 1.0F || rand.m_188501_() > density) {
                        continue;
                    }
                    cursor.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
                    if (cursor.m_123342_() < minLeafY) {
                        continue;
                    }
                    if (isReplaceable(level, cursor)) {
                        placeLeaf(level, leaf, cursor);
                    }
                }
            }
        }
    }

    private static List<int[]> shuffledBranchDirections(RandomSource rand) {
        List<int[]> directions = new ArrayList<>();
        directions.add(new int[] {1, 0});
        directions.add(new int[] {-1, 0});
        directions.add(new int[] {0, 1});
        directions.add(new int[] {0, -1});
        directions.add(new int[] {1, 1});
        directions.add(new int[] {-1, 1});
        directions.add(new int[] {1, -1});
        directions.add(new int[] {-1, -1});
        // The shuffle is seeded from the world RandomSource, so the direction order is
        // reproducible for the same seed.
        Collections.shuffle(directions, new Random(rand.m_188505_()));
        return directions;
    }

    private static Direction.Axis axisForDirection(int dx, int dz) {
        if (Math.abs(dx) >= Math.abs(dz)) {
            return Direction.Axis.X;
        }
        return Direction.Axis.Z;
    }

    private static boolean hasSpace(LevelAccessor level, BlockPos startPos, int trunkHeight, boolean thickBase) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int maxRadius = thickBase ? 1 : 0;
        // The check reaches y == trunkHeight, one block above the highest trunk log. Branch and
        // canopy space is not checked.
        for (int y = 0; y <= trunkHeight; y++) {
            for (int dx = 0; dx <= maxRadius; dx++) {
                for (int dz = 0; dz <= maxRadius; dz++) {
                    cursor.m_122178_(startPos.m_123341_() + dx, startPos.m_123342_() + y, startPos.m_123343_() + dz);
                    if (!isReplaceable(level, cursor)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private static void placeLog(LevelAccessor level, TreeBlockTypeLog wood, BlockPos pos, Direction.Axis axis) {
        if (!isReplaceable(level, pos)) {
            return;
        }
        FATreeBlockTypes.log(CustomBlocks.PODOCARPUS_LOG).setBlock(level, pos);
        // The state actually placed is read back. If it carries the pillar axis property with a
        // different value, it is rewritten with the requested axis.
        BlockState placed = level.m_8055_(pos);
        if (placed.m_61138_(RotatedPillarBlock.f_55923_) && placed.m_61143_(RotatedPillarBlock.f_55923_) != axis) {
            level.m_7731_(pos, placed.m_61124_(RotatedPillarBlock.f_55923_, axis), 19);
        }
    }

    private static void placeLog2x2(LevelAccessor level, TreeBlockTypeLog wood, int x, int y, int z) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = 0; dx <= 1; dx++) {
            for (int dz = 0; dz <= 1; dz++) {
                cursor.m_122178_(x + dx, y, z + dz);
                placeLog(level, wood, cursor, Direction.Axis.Y);
            }
        }
    }

    private static boolean isReplaceable(LevelAccessor level, BlockPos pos) {
        return level.m_8055_(pos).m_247087_();
    }

    private static void placeLeaf(LevelAccessor level, TreeBlockTypeLeaf leaf, BlockPos.MutableBlockPos pos) {
        FATreeBlockTypes.leaves(CustomBlocks.PODOCARPUS_LEAVES).setBlock(level, pos);
        BlockState placed = level.m_8055_(pos);
        // Forces the LeavesBlock.f_54419_ boolean property to true on the placed leaves if it is
        // present and false. placeLeaf does no replaceability check of its own, so callers must
        // check first.
        if (placed.m_61138_(LeavesBlock.f_54419_) && !placed.m_61143_(LeavesBlock.f_54419_)) {
            level.m_7731_(pos, placed.m_61124_(LeavesBlock.f_54419_, true), 19);
        }
    }
}
