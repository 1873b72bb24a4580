/*
 * Static factories that wrap a spliterator in a stream object, handing each constructor the
 * spliterator and h3_2.f of that same spliterator; only stream takes a parallel flag.
 */
package j$.util.stream;

import j$.util.Spliterator;

import java.util.Objects;

public final class StreamSupport {
    public static <T> Stream<T> stream(Spliterator<T> spliterator, boolean parallel) {
        // Only stream null-checks its argument before using it.
        Objects.requireNonNull(spliterator);
        return new i2_2(spliterator, h3_2.f(spliterator), parallel);
    }

    public static DoubleStream a(Spliterator.OfDouble spliterator) {
        return new F(spliterator, h3_2.f(spliterator));
    }

    public static IntStream b(Spliterator.OfInt spliterator) {
        return new k0_2(spliterator, h3_2.f(spliterator));
    }

    public static LongStream c(Spliterator.OfLong spliterator) {
        return new r0_2(spliterator, h3_2.f(spliterator));
    }
}
