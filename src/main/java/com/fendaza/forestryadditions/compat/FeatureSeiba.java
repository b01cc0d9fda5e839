/*
 * Grows a large Seiba tree for Forestry's worldgen: a wide buttressed base that steps down to a
 * narrower square trunk, thick rising branches from a point high on the trunk, and a broad, sparse
 * dome of leaves over each branch end. generateTrunk places all logs and hands the branch-end
 * positions to the caller's list. generateLeaves later reads the ends from the TreeContour and
 * builds one canopy per end. Logs and leaves are only written into positions whose block state is
 * replaceable, and the whole base footprint must be clear before anything is placed.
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

public class FeatureSeiba extends FeatureTree {
    public FeatureSeiba(ITreeGenData tree) {
        super(tree, 6, 4);
    }

    @Override
    public void generateTrunk(LevelAccessor level, List<BlockPos> branchOrigins, List<BlockPos> branchEnds, RandomSource rand, TreeBlockTypeLog wood, BlockPos startPos) {
        int trunkHeight = 16 + rand.m_188503_(9); // 16-24
        int baseSize = 3 + rand.m_188503_(3); // 3-5
        // Bases of 4 or 5 narrow to a 3-wide upper trunk, and a base of 3 narrows to 2.
        int upperSize = baseSize > 3 ? 3 : 2;
        int buttressHeight = 3 + rand.m_188503_(3); // 3-5
        BlockPos baseOrigin = startPos;
        int baseRadius = baseSize / 2;
        // baseSize/2 is 1 for size 3 and 2 for sizes 4 or 5. The trunk centre therefore sits at
        // that offset in both x and z from the footprint corner.
        BlockPos trunkCenter = baseOrigin.m_7918_(baseRadius, 0, baseRadius);
        // Checks the full baseSize square from the ground up to one block above the trunk top.
        // Failure returns before any log is placed or any branch end is recorded.
        if (!hasSpace(level, baseOrigin, trunkHeight, baseSize)) {
            return;
        }

        for (int y = 0; y < buttressHeight; y++) {
            int shrink = y / 2;
            // Buttress arms shrink by one every two layers but never below 1. For baseSize 5, y=0
            // and 1 give extent 2, and y=2 onward gives 1.
            int extent = Math.max(1, (baseSize - 1) / 2 - shrink);
            placeButtressLayer(level, wood, baseOrigin, trunkCenter, y, baseSize, extent);
        }

        // The first two layers above the buttress stay one block narrower than the base (5→4, 4→3,
        // 3→2), then the trunk drops to upperSize. With these offsets every trunk layer stays
        // inside the square hasSpace checked.
        int baseCore = Math.max(2, baseSize - 1);
        for (int y = buttressHeight; y < trunkHeight; y++) {
            int size = y < buttressHeight + 2 ? baseCore : upperSize;
            placeSquareTrunk(level, wood, trunkCenter, y, size);
        }

        int branchStart = 10 + rand.m_188503_(5); // 10-14
        // Branches start at least 4 blocks below the top. For example, height 16 with branchStart
        // 14 clamps to centre+12.
        int branchStartY = Math.min(trunkCenter.m_123342_() + trunkHeight - 4, trunkCenter.m_123342_() + branchStart);
        int branchCount = 3 + rand.m_188503_(4); // 3-6
        List<int[]> directions = shuffledBranchDirections(rand);
        Set<BlockPos> generatedBranchEnds = new HashSet<>();

        for (int branchIndex = 0; branchIndex < branchCount; branchIndex++) {
            // With at most 6 branches and 8 directions, the modulo never wraps and each branch
            // points a different way.
            int[] direction = directions.get(branchIndex % directions.size());
            int dxDir = direction[0];
            int dzDir = direction[1];
            int length = 4 + rand.m_188503_(4); // 4-7 blocks

            BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(trunkCenter.m_123341_(), branchStartY, trunkCenter.m_123343_());
            for (int step = 1; step <= length; step++) {
                int up = step % 2 == 0 ? 1 : 0;
                cursor.m_122178_(cursor.m_123341_() + dxDir, cursor.m_123342_() + up, cursor.m_123343_() + dzDir);
                // The first two steps place a 2x2 log block at the cursor, extending toward +x and
                // +z, which thickens the branch where it leaves the trunk. Later steps are single
                // logs laid along the branch's axis.
                if (step <= 2) {
                    placeLog2x2(level, wood, cursor.m_123341_(), cursor.m_123342_(), cursor.m_123343_());
                } else {
                    placeLog(level, wood, cursor, axisForDirection(dxDir, dzDir));
                }
            }

            generatedBranchEnds.add(cursor.m_7949_());
        }

        // Unlike the single-trunk tip in Podocarpus, only the branch ends receive canopies here.
        branchEnds.addAll(generatedBranchEnds);
    }

    @Override
    protected void generateLeaves(IGenome genome, LevelAccessor level, RandomSource rand, TreeBlockTypeLeaf leaf, TreeContour contour, BlockPos startPos) {
        for (BlockPos branchEnd : contour.getBranchEnds()) {
            generateAiryCanopy(level, rand, leaf, branchEnd);
        }
    }

    private static void generateAiryCanopy(LevelAccessor level, RandomSource rand, TreeBlockTypeLeaf leaf, BlockPos center) {
        int diameter = 12 + rand.m_188503_(7); // 12-18
        float radius = diameter / 2.0F;
        // The canopy rises to 60% of its radius above the branch end. For example, radius 6 gives
        // round(3.6) = 4, and radius 9 gives round(5.4) = 5.
        int maxY = Math.round(radius * 0.6F);
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

        for (int dy = -2; dy <= maxY; dy++) {
            // Each layer is a slice of a sphere, sqrt(r² - dy²). For example, radius 6 at dy=4
            // gives sqrt(20) ≈ 4.47, which rounds to a loop bound of 4.
            float layerRadius = (float) Math.sqrt(Math.max(0.0F, radius * radius - dy * dy));
            // Layers below the branch end are sparser (about 40% of cells) than the layers at or
            // above it (about 55%). No minimum height is applied, unlike the Podocarpus canopy.
            float density = dy < 0 ? 0.4F : 0.55F;
            int layer = Math.round(layerRadius);

            for (int dx = -layer; dx <= layer; dx++) {
                for (int dz = -layer; dz <= layer; dz++) {
                    float dist = (dx * dx + dz * dz) / (layerRadius * layerRadius);
                    if (dist > 1.0F || rand.m_188501_() > density) {
                        continue;
                    }
                    cursor.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
                    if (isReplaceable(level, cursor)) {
                        placeLeaf(level, leaf, cursor);
                    }
                }
            }
        }
    }

    private static void placeButtressLayer(LevelAccessor level, TreeBlockTypeLog wood, BlockPos baseOrigin, BlockPos center, int y, int baseSize, int extent) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // The whole baseSize square is filled first on each buttress layer. Then X- and Z-oriented
        // arms of length extent are laid through trunkCenter.
        for (int dx = 0; dx < baseSize; dx++) {
            for (int dz = 0; dz < baseSize; dz++) {
                cursor.m_122178_(baseOrigin.m_123341_() + dx, baseOrigin.m_123342_() + y, baseOrigin.m_123343_() + dz);
                placeLog(level, wood, cursor, Direction.Axis.Y);
            }
        }

        for (int dx = -extent; dx <= extent; dx++) {
            placeLog(level, wood, center.m_7918_(dx, y, 0), Direction.Axis.X);
        }
        for (int dz = -extent; dz <= extent; dz++) {
            placeLog(level, wood, center.m_7918_(0, y, dz), Direction.Axis.Z);
        }
    }

    private static void placeSquareTrunk(LevelAccessor level, TreeBlockTypeLog wood, BlockPos center, int y, int size) {
        // For odd sizes the square is centred on the centre block. For even sizes it extends one
        // block further toward +x and +z. For example, size 4 uses offset 1 and spans centre-1 to
        // centre+2.
        int offset = (size - 1) / 2;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = 0; dx < size; dx++) {
            for (int dz = 0; dz < size; dz++) {
                cursor.m_122178_(center.m_123341_() - offset + dx, center.m_123342_() + y, center.m_123343_() - offset + dz);
                placeLog(level, wood, cursor, Direction.Axis.Y);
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
        // Seeded from the world RandomSource, so the direction order is reproducible for the same
        // seed.
        Collections.shuffle(directions, new Random(rand.m_188505_()));
        return directions;
    }

    private static Direction.Axis axisForDirection(int dx, int dz) {
        // Ties, which includes every diagonal, choose the X axis.
        if (Math.abs(dx) >= Math.abs(dz)) {
            return Direction.Axis.X;
        }
        return Direction.Axis.Z;
    }

    private static boolean hasSpace(LevelAccessor level, BlockPos baseOrigin, int trunkHeight, int baseSize) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = 0; y <= trunkHeight; y++) {
            for (int dx = 0; dx < baseSize; dx++) {
                for (int dz = 0; dz < baseSize; dz++) {
                    cursor.m_122178_(baseOrigin.m_123341_() + dx, baseOrigin.m_123342_() + y, baseOrigin.m_123343_() + dz);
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
        FATreeBlockTypes.log(CustomBlocks.SEIBA_LOG).setBlock(level, pos);
        // The placed state is re-read, and its pillar axis is corrected if it differs from the
        // requested one.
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
        FATreeBlockTypes.leaves(CustomBlocks.SEIBA_LEAVES).setBlock(level, pos);
        BlockState placed = level.m_8055_(pos);
        // Sets the LeavesBlock.f_54419_ boolean property to true on freshly placed leaves when it
        // exists and is false. Callers perform the replaceability check before calling.
        if (placed.m_61138_(LeavesBlock.f_54419_) && !placed.m_61143_(LeavesBlock.f_54419_)) {
            level.m_7731_(pos, placed.m_61124_(LeavesBlock.f_54419_, true), 19);
        }
    }
}
