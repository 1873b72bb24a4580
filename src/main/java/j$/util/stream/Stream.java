/*
 * Declares a generic stream type on top of BaseStream. Its abstract operations take the
 * j$.util.function interfaces or a java.util.Comparator and return another stream type, an
 * Optional, an array, a count, a boolean, an Object or nothing. Apart from of, every generic type
 * in the signatures is raw, so results come back untyped and callers must cast them. The one
 * method with a body, of, wraps its arguments through StreamSupport.stream.
 */
package j$.util.stream;

import j$.util.Optional;
import j$.util.Spliterators;
import j$.util.function.BiConsumer;
import j$.util.function.BiFunction;
import j$.util.function.BinaryOperator;
import j$.util.function.Consumer;
import j$.util.function.Function;
import j$.util.function.IntFunction;
import j$.util.function.Predicate;
import j$.util.function.Supplier;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

public interface Stream<T> extends BaseStream {

    Stream O(Predicate predicate);

    Stream R(Consumer consumer);

    Object T(Collector collector);

    boolean U(Predicate predicate);

    LongStream V(Function function);

    boolean a(Predicate predicate);

    boolean c0(Predicate predicate);

    long count();

    Stream distinct();

    IntStream e(Function function);

    LongStream e0(ToLongFunction toLongFunction);

    Optional findAny();

    Optional findFirst();

    void forEach(Consumer consumer);

    void g(Consumer consumer);

    DoubleStream h0(ToDoubleFunction toDoubleFunction);

    Object j(Supplier supplier, BiConsumer accumulator, BiConsumer combiner);

    IntStream l(ToIntFunction toIntFunction);

    Object l0(Object identity, BinaryOperator accumulator);

    Stream limit(long maxSize);

    Stream m(Function function);

    Optional max(Comparator comparator);

    Optional min(Comparator comparator);

    Stream o(Function function);

    Optional r(BinaryOperator accumulator);

    Stream skip(long n);

    Stream sorted();

    Stream sorted(Comparator comparator);

    Object[] toArray();

    Object[] toArray(IntFunction generator);

    Object x(Object identity, BiFunction accumulator, BinaryOperator combiner);

    DoubleStream z(Function function);

    static <T> Stream<T> of(T... values) {
        // The spliterator spans indices 0 to values.length, so of("a", "b") covers 0 to 2 and a
        // call with no arguments covers the empty range 0 to 0. A null array throws
        // NullPointerException when values.length is read. false is passed as the parallel flag.
        return StreamSupport.stream(Spliterators.m(values, 0, values.length), false);
    }
}
