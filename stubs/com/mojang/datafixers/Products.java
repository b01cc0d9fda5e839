// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function10;
import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;

/** Grouped record fields waiting for a constructor (see RecordCodecBuilder.Instance.group). */
public interface Products {
    final class P3<F, T1, T2, T3> {
        private final List<? extends RecordCodecBuilder<?, ?>> fields;

        public P3(List<? extends RecordCodecBuilder<?, ?>> fields) {
            this.fields = fields;
        }

        /**
         * Unlike DataFixerUpper's P3 and P10, which apply through any Applicative and return an
         * App, these take only a RecordCodecBuilder.Instance and return a RecordCodecBuilder.
         */
        @SuppressWarnings("unchecked")
        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance,
                Function3<T1, T2, T3, R> function) {
            return instance.combine(fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2]));
        }
    }

    final class P10<F, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> {
        private final List<? extends RecordCodecBuilder<?, ?>> fields;

        public P10(List<? extends RecordCodecBuilder<?, ?>> fields) {
            this.fields = fields;
        }

        @SuppressWarnings("unchecked")
        public <O, R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance,
                Function10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, R> function) {
            return instance.combine(fields, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3],
                    (T5) v[4], (T6) v[5], (T7) v[6], (T8) v[7], (T9) v[8], (T10) v[9]));
        }
    }
}
