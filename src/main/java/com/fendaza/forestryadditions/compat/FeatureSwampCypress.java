/*
 * Grows a swamp cypress on Forestry's tree feature. The trunk step checks for a clear 3x3 column,
 * stacks a two-by-two log trunk, then pushes several log branches outward from one shared height
 * and records their tips, plus the trunk top, as branch ends. The leaf step grows a rounded,
 * randomly thinned canopy around each branch end held by the contour, and never places leaves
 * lower than three blocks above the base. Logs and leaves come from FATreeBlockTypes with the
 * custom swamp cypress blocks, and each placed state is then corrected in place: the log axis for
 * logs and a boolean property for leaves.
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

public class FeatureSwampCypress extends FeatureTree {

    public FeatureSwampCypress(ITreeGenData tree) {
        super(tree, 6, 4);
    }

    @Override
    public void generateTrunk(LevelAccessor level, List<BlockPos> branchOrigins, List<BlockPos> branchEnds, RandomSource rand, TreeBlockTypeLog wood, BlockPos startPos) {
        int trunkHeight = 14 + rand.m_188503_(9);
        boolean thickBase = true;

        // The clearance test runs before any block is placed, so a blocked site leaves both the
        // world and branchEnds unchanged.
        if (!hasSpace(level, startPos, trunkHeight, thickBase)) {
            return;
        }

        for (int y = 0; y < trunkHeight; ++y) {
            if (thickBase) {
                // Each layer fills x..x+1 and z..z+1, so the trunk grows toward positive X and Z
                // from startPos; the 3x3 clearance check centred on startPos covers that
                // footprint.
                placeLog2x2(level, wood, startPos.m_123341_(), startPos.m_123342_() + y, startPos.m_123343_());
            } else {
                placeLog(level, wood, startPos.m_7918_(0, y, 0), Direction.Axis.Y);
            }
        }

        int branchStart = 6 + rand.m_188503_(3);
        // Branches start branchStart blocks above the base but at least four blocks below the
        // trunk top; e.g. trunkHeight 14 and branchStart 8 give min(y+10, y+8) = y+8.
        int branchStartY = Math.min(startPos.m_123342_() + trunkHeight - 4, startPos.m_123342_() + branchStart);
        int branchCount = 4 + rand.m_188503_(3);
        List<int[]> directions = shuffledBranchDirections(rand);
        Set<BlockPos> generatedBranchEnds = new HashSet<>();

        for (int branchIndex = 0; branchIndex < branchCount; ++branchIndex) {
            // Directions are taken in shuffled order, so branches point different ways until more
            // than eight are made, after which the modulo repeats them.
            int[] direction = directions.get(branchIndex % directions.size());
            int dxDir = direction[0];
            int dzDir = direction[1];
            int length = 3 + rand.m_188503_(4);
            // Every branch starts from the startPos column at the shared height, and each gets its
            // own cursor, so branches do not build on one another.
            BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(startPos.m_123341_(), branchStartY, startPos.m_123343_());

            for (int step = 1; step <= length; ++step) {
                // Every third step drops one block, so a branch of length 6 moves six blocks out
                // and ends two blocks below branchStartY.
                int vertical = (step % 3 == 0) ? -1 : 0;
                cursor.m_122178_(cursor.m_123341_() + dxDir, cursor.m_123342_() + vertical, cursor.m_123343_() + dzDir);
                // Diagonal branches get the X axis, because axisForDirection prefers X when |dx|
                // equals |dz|.
                placeLog(level, wood, cursor, axisForDirection(dxDir, dzDir));
            }
            // Collecting the ends in a set merges branches that end on the same block, so only one
            // canopy is grown there.
            generatedBranchEnds.add(cursor.m_7949_());
        }

        // The trunk top is recorded as a branch end too, so a canopy also crowns the trunk.
        generatedBranchEnds.add(startPos.m_7918_(0, trunkHeight, 0));
        branchEnds.addAll(generatedBranchEnds);
    }

    @Override
    protected void generateLeaves(IGenome genome, LevelAccessor level, RandomSource rand, TreeBlockTypeLeaf leaf, TreeContour contour, BlockPos startPos) {
        for (BlockPos branchEnd : contour.getBranchEnds()) {
            // minLeafY is three blocks above the base, which cuts off any canopy leaves that would
            // sit lower.
            generateSwampCanopy(level, rand, leaf, branchEnd, startPos.m_123342_() + 3);
        }
    }

    /**
     * Builds the canopy layer by layer, from two below the centre up to a random height; each
     * layer is a disc whose radius shrinks by 0.4 per layer going up and widens below the centre,
     * but never drops under 2.
     */
    private static void generateSwampCanopy(LevelAccessor level, RandomSource rand, TreeBlockTypeLeaf leaf, BlockPos center, int minLeafY) {
        int diameter = 6 + rand.m_188503_(5);
        float radius = diameter / 2.0F;
        int height = 4 + rand.m_188503_(3);

        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dy = -2; dy <= height; ++dy) {
            // E.g. radius 4 gives 4.8 at dy -2 and 2.0 at dy 5; higher layers are then held at 2.0
            // by the floor.
            float layerRadius = radius - dy * 0.4F;
            if (layerRadius < 2.0F) {
                layerRadius = 2.0F;
            }

            float density = (dy < 0) ? 0.5F : 0.65F;
            // The scan square uses the rounded radius, while the disc test uses the exact one;
            // e.g. layerRadius 2.0 keeps (2,0) with dist 1.0 but drops (2,1) with dist 1.25.
            int layer = Math.round(layerRadius);

            for (int dx = -layer; dx <= layer; ++dx) {
                for (int dz = -layer; dz <= layer; ++dz) {
                    float dist = (dx * dx + dz * dz) / (layerRadius * layerRadius);
                    if (dist > 1.0F) {
                        continue;
                    }

                    // The random draw comes before the position checks, so every cell inside the
                    // disc consumes one value; layers below the centre use the lower density and
                    // come out sparser.
                    if (rand.m_188501_() > density) {
                        continue;
                    }

                    cursor.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
                    if (cursor.m_123342_() < minLeafY) {
                        continue;
                    }

                    if (!isReplaceable(level, cursor)) {
                        continue;
                    }

                    placeLeaf(level, leaf, cursor);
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
        // The shuffle uses a java.util.Random seeded from a value drawn from rand, so the order
        // follows the world-gen random sequence.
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
        int radius = thickBase ? 1 : 0;
        for (int y = 0; y <= trunkHeight; ++y) {
            for (int dx = -radius; dx <= radius; ++dx) {
                for (int dz = -radius; dz <= radius; ++dz) {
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
        // A log goes only on a replaceable position; a branch step onto any other block is skipped
        // while the branch keeps advancing.
        if (!isReplaceable(level, pos)) {
            return;
        }
        FATreeBlockTypes.log(CustomBlocks.SWAMP_CYPRESS_LOG).setBlock(level, pos);
        BlockState placed = level.m_8055_(pos);
        // After placing, the axis is rewritten only when the block has that property and it
        // differs, so trunk logs stand upright and branch logs lie along their direction.
        if (placed.m_61138_(RotatedPillarBlock.f_55923_) && placed.m_61143_(RotatedPillarBlock.f_55923_) != axis) {
            level.m_7731_(pos, placed.m_61124_(RotatedPillarBlock.f_55923_, axis), 19);
        }
    }

    private static void placeLog2x2(LevelAccessor level, TreeBlockTypeLog wood, int x, int y, int z) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dx = 0; dx <= 1; ++dx) {
            for (int dz = 0; dz <= 1; ++dz) {
                cursor.m_122178_(x + dx, y, z + dz);
                placeLog(level, wood, cursor, Direction.Axis.Y);
            }
        }
    }

    private static boolean isReplaceable(LevelAccessor level, BlockPos pos) {
        return level.m_8055_(pos).m_247087_();
    }

    private static void placeLeaf(LevelAccessor level, TreeBlockTypeLeaf leaf, BlockPos.MutableBlockPos pos) {
        // Callers check replaceability first; after placing, the leaves' boolean property is
        // forced to true when it is present and false.
        FATreeBlockTypes.leaves(CustomBlocks.SWAMP_CYPRESS_LEAVES).setBlock(level, pos);
        BlockState placed = level.m_8055_(pos);
        if (placed.m_61138_(LeavesBlock.f_54419_) && !placed.m_61143_(LeavesBlock.f_54419_)) {
            level.m_7731_(pos, placed.m_61124_(LeavesBlock.f_54419_, true), 19);
        }
    }
}
