// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.Vec3;

/**
 * Positions are packed, offset and copied as in the game, but the box walk below is built
 * differently from the game's.
 */
public class BlockPos extends Vec3i {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0);

    // asLong packs x and z into 26 bits each and y into 12 bits.
    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(Vec3i v) {
        this(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    public long m_121878_() {
        long lx = (long) x & ((1L << XZ_BITS) - 1);
        long lz = (long) z & ((1L << XZ_BITS) - 1);
        long ly = (long) y & ((1L << Y_BITS) - 1);
        return (lx << (XZ_BITS + Y_BITS)) | (lz << Y_BITS) | ly;
    }

    public static BlockPos m_122022_(long packed) {
        int px = (int) (packed << 0 >> (XZ_BITS + Y_BITS));
        int pz = (int) (packed << XZ_BITS >> (XZ_BITS + Y_BITS));
        int py = (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS));
        return new BlockPos(px, py, pz);
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos m_121955_(Vec3i v) {
        return m_7918_(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    public BlockPos m_7494_() { return m_6630_(1); }
    public BlockPos m_6630_(int n) { return m_5484_(Direction.UP, n); }
    public BlockPos m_7495_() { return m_6625_(1); }
    public BlockPos m_6625_(int n) { return m_5484_(Direction.DOWN, n); }
    public BlockPos m_121945_(Direction d) { return m_5484_(d, 1); }

    public BlockPos m_5484_(Direction d, int n) {
        return m_7918_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n);
    }

    public BlockPos m_7949_() {
        return this;
    }

    public double m_123331_(Vec3i o) {
        double dx = x - o.m_123341_();
        double dy = y - o.m_123342_();
        double dz = z - o.m_123343_();
        return dx * dx + dy * dy + dz * dz;
    }

    public Vec3 m_252807_() {
        return Vec3.m_82512_(this);
    }

    /** All positions of the box between the two corners (inclusive), as separate immutable positions. */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        // The game's walk hands out one mutable position that it moves on each step, with x
        // changing fastest, then y, then z. This stub builds the whole list before returning, and
        // its loops put y outermost, then z, then x, so callers see positions in another order.
        int minX = Math.min(a.x, b.x), maxX = Math.max(a.x, b.x);
        int minY = Math.min(a.y, b.y), maxY = Math.max(a.y, b.y);
        int minZ = Math.min(a.z, b.z), maxZ = Math.max(a.z, b.z);
        List<BlockPos> out = new ArrayList<>();
        for (int py = minY; py <= maxY; py++)
            for (int pz = minZ; pz <= maxZ; pz++)
                for (int px = minX; px <= maxX; px++)
                    out.add(new BlockPos(px, py, pz));
        return out;
    }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(x, y, z);
        }

        public MutableBlockPos m_122178_(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public BlockPos m_7918_(int dx, int dy, int dz) {
            return new BlockPos(x + dx, y + dy, z + dz);
        }

        @Override
        public BlockPos m_7949_() {
            return new BlockPos(x, y, z);
        }
    }
}
