// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package forestry.core.worldgen;

import forestry.arboriculture.worldgen.ITreeBlockType;
import forestry.arboriculture.worldgen.TreeContour;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Block placing helpers of the tree features. */
public final class FeatureHelper {
    private FeatureHelper() {
    }

    /** Which blocks a placement may replace. */
    public enum EnumReplaceMode {
        /** Only air. */
        AIR,
        /** Air and leaves. */
        SOFT,
        /** Anything. */
        ALL
    }

    private static boolean canReplace(LevelAccessor level, BlockPos pos, EnumReplaceMode mode) {
        BlockState state = level.m_8055_(pos);
        return switch (mode) {
            case AIR -> state.m_60795_();
            case SOFT -> state.m_60795_() || state.m_60734_() instanceof LeavesBlock;
            case ALL -> true;
        };
    }

    private static void place(LevelAccessor level, ITreeBlockType type, BlockPos pos, EnumReplaceMode mode, @Nullable TreeContour contour) {
        if (canReplace(level, pos, mode) && type.setBlock(level, pos) && contour != null) {
            contour.addLeaf(pos);
        }
    }

    /**
     * A girth x girth trunk of the height from startPos (from yStart up). Leaning moves the trunk
     * one block towards leanDirection with chance leanAmount per layer. The top of each trunk
     * column is added to branchOrigins.
     */
    public static void generateTreeTrunk(LevelAccessor level, List<BlockPos> branchOrigins, RandomSource rand, ITreeBlockType wood, BlockPos startPos,
            int height, int girth, int yStart, float vinesChance, @Nullable Direction leanDirection, float leanAmount) {
        int offsetX = 0;
        int offsetZ = 0;
        wood.setDirection(Direction.UP);
        for (int y = yStart; y < height; y++) {
            if (leanDirection != null && rand.m_188501_() < leanAmount) {
                offsetX += leanDirection.m_122429_();
                offsetZ += leanDirection.m_122431_();
            }
            for (int x = 0; x < girth; x++) {
                for (int z = 0; z < girth; z++) {
                    BlockPos pos = startPos.m_7918_(x + offsetX, y, z + offsetZ);
                    if (canReplace(level, pos, EnumReplaceMode.SOFT)) {
                        wood.setBlock(level, pos);
                    }
                }
            }
        }
        branchOrigins.add(startPos.m_7918_(offsetX, height - 1, offsetZ));
    }

    /**
     * count branches from the trunk at startPos, each going radius blocks outwards in a random
     * horizontal direction (rising by spreadY per block, spreading sideways by spreadXZ), each
     * made with the chance. Returns the branch ends.
     */
    public static List<BlockPos> generateBranches(LevelAccessor level, RandomSource rand, ITreeBlockType wood, BlockPos startPos, int girth,
            float spreadY, float spreadXZ, int radius, int count, float chance) {
        List<BlockPos> ends = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (rand.m_188501_() > chance) {
                continue;
            }
            double angle = rand.m_188500_() * Math.PI * 2;
            double dx = Math.cos(angle);
            double dz = Math.sin(angle);
            double x = girth / 2.0;
            double z = girth / 2.0;
            double y = 0;
            BlockPos last = startPos;
            for (int step = 0; step < radius; step++) {
                x += dx;
                z += dz;
                y += spreadY;
                x += (rand.m_188501_() - 0.5F) * spreadXZ;
                z += (rand.m_188501_() - 0.5F) * spreadXZ;
                BlockPos pos = startPos.m_7918_((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
                wood.setDirection(Math.abs(dx) > Math.abs(dz) ? Direction.EAST : Direction.SOUTH);
                if (canReplace(level, pos, EnumReplaceMode.SOFT)) {
                    wood.setBlock(level, pos);
                    last = pos;
                }
            }
            ends.add(last);
        }
        return ends;
    }

    /** A disc of the radius around center, height blocks high. */
    public static void generateCylinderFromPos(LevelAccessor level, ITreeBlockType leaf, BlockPos center, float radius, int height,
            EnumReplaceMode replace, @Nullable TreeContour contour) {
        int r = (int) Math.ceil(radius);
        for (int y = 0; y < height; y++) {
            for (int x = -r; x <= r; x++) {
                for (int z = -r; z <= r; z++) {
                    if (x * x + z * z <= radius * radius) {
                        place(level, leaf, center.m_7918_(x, y, z), replace, contour);
                    }
                }
            }
        }
    }

    /** A disc centred on a girth x girth trunk whose corner is startPos. */
    public static void generateCylinderFromTreeStartPos(LevelAccessor level, ITreeBlockType leaf, BlockPos startPos, int girth, float radius, int height,
            EnumReplaceMode replace, @Nullable TreeContour contour) {
        float centerOffset = (girth - 1) / 2.0F;
        int r = (int) Math.ceil(radius + centerOffset);
        for (int y = 0; y < height; y++) {
            for (int x = -r; x <= r + girth; x++) {
                for (int z = -r; z <= r + girth; z++) {
                    float fx = x - centerOffset;
                    float fz = z - centerOffset;
                    if (fx * fx + fz * fz <= radius * radius) {
                        place(level, leaf, startPos.m_7918_(x, y, z), replace, contour);
                    }
                }
            }
        }
    }
}
