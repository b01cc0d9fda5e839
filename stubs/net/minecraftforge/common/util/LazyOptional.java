// Stand-in for the host library (not the real code): only what Forestry Additions calls.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * A lazily resolved, invalidatable optional. After invalidate() it is empty for good. The
 * supplier runs on first access and its value is kept.
 */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private Supplier<T> supplier;
    private T value;
    private boolean resolved;

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    /** The same optional seen as another type (the caller vouches for the type). */
    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public boolean isPresent() {
        return resolve().isPresent();
    }


    public Optional<T> resolve() {
        if (supplier == null) {
            return Optional.empty();
        }
        if (!resolved) {
            value = supplier.get();
            resolved = true;
        }
        return Optional.ofNullable(value);
    }

    public void invalidate() {
        if (this != EMPTY) {
            supplier = null;
            value = null;
        }
    }
}
