/*
 * Finds, for a magic hive, its best resonance with other magic hives near its structure origin,
 * and turns the result into production modifiers and a particle line. find scans loaded chunks
 * around the origin and keeps the closest working hive whose species is the paired partner of the
 * source's species. Failing that, it falls back to the closest working hive of any other species
 * as CHORUS, and otherwise reports why nothing matched. Match carries the kind, the partner's
 * block position, a voice count and a Status; particles draws dust between the two structure
 * origins.
 */
package com.fendaza.forestryadditions.compat.thaumcraft;

import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class HiveResonance {
    /**
     * Each paired kind names two species, and either one finds the other through partnerFor; NONE
     * and CHORUS have no pair, and partnerFor returns null for them before any comparison.
     */
    public enum Kind {
        NONE("none", "", "", 0x777777),
        BLOOM("bloom", "dew", "moss", 0x67CDA7),
        ORDER("order", "brass", "thaum", 0xC6A6ED),
        PURITY("purity", "silverbloom", "ethereal", 0xBCE7F2),
        CHORUS("chorus", "", "", 0xD8BD72);

        public final String id;
        public final int color;
        private final ResourceLocation first;
        private final ResourceLocation second;

        Kind(String id, String first, String second, int color) {
            this.id = id;
            this.first = species(first);
            this.second = species(second);
            this.color = color;
        }

        /** The species this kind of hive needs nearby, null for the local-fallback kinds. */
        public ResourceLocation partnerFor(ResourceLocation own) {
            if (this == NONE || this == CHORUS) return null;
            if (first.equals(own)) return second;
            if (second.equals(own)) return first;
            return null;
        }

        /**
         * Maps an ordinal back to its kind, so reordering constants changes the mapping; any
         * out-of-range id, negatives included, gives NONE.
         */
        public static Kind fromId(int id) { return id < 0 || id >= values().length ? NONE : values()[id]; }
    }

    /** Outcome of a hive's search for a resonance partner. */
    public enum Status {
        ACTIVE,
        /** The structure is not formed or valid, or the hive cannot collect. */
        INACTIVE,
        /** No other magic hive within range at all. */
        NO_NEIGHBORS,
        /** Hives nearby, but none of them are producing. */
        IDLE_NEIGHBOR,
        /** Only producing neighbors of the same species. */
        SAME_SPECIES,
        /** The queen is not a magical species. */
        NON_MAGICAL;

        public static Status fromId(int id) { return id < 0 || id >= values().length ? NO_NEIGHBORS : values()[id]; }
    }

    public record Match(Kind kind, BlockPos partner, int voices, Status status) {
        public static final Match EMPTY = new Match(Kind.NONE, null, 0, Status.NO_NEIGHBORS);

        /**
         * BLOOM takes the configured percentage. CHORUS gives 5 per voice beyond the first, capped
         * at 10, so 1, 2 and 3 voices give 0, 5 and 10; every other kind gives 0.
         */
        public int speedPercent() {
            return kind == Kind.BLOOM ? MagicHiveConfig.RESONANCE_SPEED.get()
                    : kind == Kind.CHORUS ? Math.min(10, Math.max(0, voices - 1) * 5) : 0;
        }

        /**
         * For example, CHORUS with 3 voices gives 2000 + 20 * 10 = 2200.
         */
        public int progressHundredths() { return 2_000 + 20 * speedPercent(); }

        /**
         * ORDER lowers the multiplier by the configured percentage, e.g. 25 gives 0.75; PURITY
         * does the same for flux.
         */
        public double visMultiplier() { return kind == Kind.ORDER ? 1D - MagicHiveConfig.RESONANCE_VIS.get() / 100D : 1D; }

        public double fluxMultiplier() { return kind == Kind.PURITY ? 1D - MagicHiveConfig.RESONANCE_FLUX.get() / 100D : 1D; }
    }

    private HiveResonance() {}

    private static ResourceLocation species(String path) { return new ResourceLocation("forestryadditions", "bee_magic_" + path); }

    public static Match find(MagicHiveBlockEntity source) {
        if (!(source.m_58904_() instanceof ServerLevel level)) return Match.EMPTY;
        BlockPos sourceOrigin = source.structureOrigin();
        if (sourceOrigin == null || !source.isFormed() || !source.validateStructure()) return new Match(Kind.NONE, null, 0, Status.INACTIVE);
        // Only magical species generate or amplify resonance; a plain setup stays plain.
        ResourceLocation species = source.queenSpecies();
        if (species != null && !BasicMagicBeeSpecies.isAssociated(species)) return new Match(Kind.NONE, null, 0, Status.NON_MAGICAL);
        if (!source.canCollect()) return new Match(Kind.NONE, null, 0, Status.INACTIVE);
        int range = MagicHiveConfig.RESONANCE_RANGE.get();
        Kind desired = null;
        BlockPos partner = null;
        BlockPos localPartner = null;
        HashSet<ResourceLocation> localSpecies = new HashSet<>();
        boolean nearby = false;
        boolean working = false;
        double bestDistance = Double.MAX_VALUE;
        double bestLocalDistance = Double.MAX_VALUE;
        // Subtraction binds tighter than >>, so the whole sum is shifted, and the arithmetic shift
        // floors negative coordinates into the right chunk. For example, origin x 100 with range 8
        // scans chunks 90>>4 = 5 to 111>>4 = 6.
        for (int chunkX = sourceOrigin.m_123341_() - range - 2 >> 4; chunkX <= (sourceOrigin.m_123341_() + range + 3 >> 4); chunkX++)
        for (int chunkZ = sourceOrigin.m_123343_() - range - 2 >> 4; chunkZ <= (sourceOrigin.m_123343_() + range + 3 >> 4); chunkZ++) {
            // Chunks that come back null are skipped, so hives in them count as neither neighbors
            // nor partners.
            LevelChunk chunk = level.m_7726_().m_7131_(chunkX, chunkZ); if (chunk == null) continue;
            for (BlockEntity entity : List.copyOf(chunk.m_62954_().values())) {
                if (!(entity instanceof MagicHiveBlockEntity candidate) || candidate == source) continue;
                // Measure from the other hive's structure origin when it has one.
                BlockPos candidateOrigin = candidate.structureOrigin();
                BlockPos reference = candidateOrigin == null ? candidate.m_58899_() : candidateOrigin;
                if (!withinRange(sourceOrigin, reference, range)) continue;
                nearby = true;
                if (candidate.isFormed() && candidate.validateStructure() && candidate.canCollect()) {
                    working = true;
                    // Hives of the same species do not resonate with each other.
                    ResourceLocation neighbor = candidate.queenSpecies();
                    if (species.equals(neighbor)) continue;
                    // Distance is measured between origins (or to the block position when the
                    // neighbor has no origin), but the stored partner is the neighbor's own block
                    // position.
                    double distance = sourceOrigin.m_123331_(reference);
                    // The nearest working hive of another species is kept as the CHORUS fallback.
                    if (distance < bestLocalDistance) { bestLocalDistance = distance; localPartner = candidate.m_58899_(); }
                    localSpecies.add(neighbor);
                    // A kind is chosen only when this neighbor's species is the pair partner of
                    // the source's species and it is strictly closer than the best so far, so on a
                    // tie the first hive found wins.
                    for (Kind kind : Kind.values()) if (neighbor.equals(kind.partnerFor(species)) && distance < bestDistance) {
                        bestDistance = distance; desired = kind; partner = candidate.m_58899_();
                    }
                }
            }
        }
        // Counts one voice for the source plus one for each distinct other species among working
        // neighbors, capped at 3; two distinct neighbor species give 3.
        int voices = Math.min(3, localSpecies.size() + 1);
        if (desired != null) return new Match(desired, partner, voices, Status.ACTIVE);
        if (localPartner != null) return new Match(Kind.CHORUS, localPartner, voices, Status.ACTIVE);
        // The status names the first stage that failed: no hive in range, then no working hive,
        // otherwise every working neighbor shared the source's species.
        return new Match(Kind.NONE, null, 0, !nearby ? Status.NO_NEIGHBORS
                : !working ? Status.IDLE_NEIGHBOR : Status.SAME_SPECIES);
    }

    /**
     * Tests a box on each axis, height included, with a margin of 2 beyond the configured range.
     */
    private static boolean withinRange(BlockPos a, BlockPos b, int range) {
        return Math.abs(a.m_123341_() - b.m_123341_()) <= range + 2
                && Math.abs(a.m_123342_() - b.m_123342_()) <= range + 2
                && Math.abs(a.m_123343_() - b.m_123343_()) <= range + 2;
    }

    public static void particles(MagicHiveBlockEntity source, Match match) {
        // The partner must also still be a magic hive with a structure origin, or nothing is
        // drawn.
        if (match.kind == Kind.NONE || !(source.m_58904_() instanceof ServerLevel level) || !level.m_46805_(match.partner)) return;
        BlockPos from = source.structureOrigin();
        if (!(level.m_7702_(match.partner) instanceof MagicHiveBlockEntity other) || other.structureOrigin() == null) return;
        var start = Vec3.m_82528_(from).m_82520_(1D, 1.2D, 1D);
        var end = Vec3.m_82528_(other.structureOrigin()).m_82520_(1D, 1.2D, 1D);
        // Colour channels are unpacked from the kind's RGB int; for example BLOOM 0x67CDA7 gives
        // 103, 205 and 167 over 255, about 0.40, 0.80 and 0.65.
        var particle = new DustParticleOptions(new Vector3f(
                (match.kind.color >> 16 & 255) / 255F,
                (match.kind.color >> 8 & 255) / 255F, (match.kind.color & 255) / 255F), 0.65F);
        for (int index = 0; index < 3; index++) {
            // The three particles are spaced 20 steps apart in a 100-step cycle, and floorMod
            // keeps the fraction between 0 and 0.99. For example, a value of 1234 puts them at
            // 0.34, 0.54 and 0.74 of the way along the line.
            double progress = Math.floorMod(level.m_46467_() + index * 20, 100) / 100D;
            var point = start.m_165921_(end, progress);
            level.m_8767_(particle, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0.025D, 0.025D, 0.025D, 0D);
        }
    }
}
