// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraft.util;

import java.util.Random;

/** Random numbers; create(seed) gives a repeatable sequence. */
public interface RandomSource {
    static RandomSource m_216327_() {
        return new Seeded(new Random().nextLong());
    }

    static RandomSource m_216335_(long seed) {
        return new Seeded(seed);
    }

    boolean m_188499_();

    double m_188500_();

    float m_188501_();

    /** 0 (inclusive) to bound (exclusive). */
    int m_188503_(int bound);

    long m_188505_();

    /** A java.util.Random with a fixed seed. */
    final class Seeded implements RandomSource {
        private final Random random;

        private Seeded(long seed) {
            this.random = new Random(seed);
        }

        @Override
        public boolean m_188499_() {
            return random.nextBoolean();
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }

        @Override
        public float m_188501_() {
            return random.nextFloat();
        }

        @Override
        public int m_188503_(int bound) {
            if (bound <= 0) {
                throw new IllegalArgumentException("Bound must be positive");
            }
            return random.nextInt(bound);
        }

        @Override
        public long m_188505_() {
            return random.nextLong();
        }
    }
}
