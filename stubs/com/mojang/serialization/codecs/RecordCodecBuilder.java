// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * One field of a record (its map codec and its getter on the record O), or all fields combined
 * into a value F. create(...) turns the combined builder into a codec of O.
 */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> decoder;
    private final MapCodec<O> encoder;

    private RecordCodecBuilder(MapCodec<F> decoder, MapCodec<O> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(codec, codec.xmap(value -> {
            throw new UnsupportedOperationException("field builder only encodes");
        }, getter));
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        return new MapCodec<O>() {
            @Override
            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                return built.decoder.decode(ops, input);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(O input, DynamicOps<T> ops, Map<String, T> prefix) {
                return built.encoder.encode(input, ops, prefix);
            }
        }.codec();
    }

    /** Marker type of builders for records of type O. */
    public static final class Mu<O> {
        private Mu() {
        }
    }

    /** Groups field builders; Products.Pn.apply then builds the record from them. */
    public static final class Instance<O> {
        /**
         * Only groups of three and ten fields exist here; DataFixerUpper's Instance.group accepts
         * anywhere from one to sixteen.
         */
        public <T1, T2, T3> Products.P3<Mu<O>, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1,
                RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
            return new Products.P3<>(List.of(t1, t2, t3));
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> Products.P10<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10>
                group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                        RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6,
                        RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8, RecordCodecBuilder<O, T9> t9,
                        RecordCodecBuilder<O, T10> t10) {
            return new Products.P10<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10));
        }

        /**
         * Decodes every field in order and passes the values to the constructor; encodes by
         * writing every field of the record. Called by Products.Pn.apply.
         */
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<O, R> combine(List<? extends RecordCodecBuilder<?, ?>> fields,
                Function<Object[], R> constructor) {
            List<RecordCodecBuilder<O, Object>> list = new ArrayList<>();
            fields.forEach(field -> list.add((RecordCodecBuilder<O, Object>) field));
            MapCodec<R> decoder = new MapCodec<>() {
                @Override
                public <T> DataResult<R> decode(DynamicOps<T> ops, Map<String, T> input) {
                    Object[] values = new Object[list.size()];
                    for (int i = 0; i < values.length; i++) {
                        DataResult<Object> value = list.get(i).decoder.decode(ops, input);
                        // Stops at the first field that fails and returns just its message;
                        // DataFixerUpper decodes the remaining fields as well and joins all
                        // failures into one error.
                        if (value.result().isEmpty()) {
                            String message = value.error().orElseThrow().message();
                            return DataResult.error(() -> message);
                        }
                        values[i] = value.result().get();
                    }
                    return DataResult.success(constructor.apply(values));
                }

                @Override
                public <T> DataResult<Map<String, T>> encode(R input, DynamicOps<T> ops, Map<String, T> prefix) {
                    throw new UnsupportedOperationException("record decoder only decodes");
                }
            };
            MapCodec<O> encoder = new MapCodec<>() {
                @Override
                public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                    throw new UnsupportedOperationException("record encoder only encodes");
                }

                @Override
                public <T> DataResult<Map<String, T>> encode(O input, DynamicOps<T> ops, Map<String, T> prefix) {
                    DataResult<Map<String, T>> result = DataResult.success(prefix);
                    for (RecordCodecBuilder<O, Object> field : list) {
                        result = result.flatMap(map -> field.encoder.encode(input, ops, map));
                    }
                    return result;
                }
            };
            return new RecordCodecBuilder<>(decoder, encoder);
        }
    }
}
