package utils;

import android.annotation.SuppressLint;

import java.util.Objects;

/**
 * A predicate of one argument, like {@link java.util.function.Predicate}.
 */
@SuppressLint("UnknownNullness")
public interface Predicate2<T> {
    /**
     * Unchecked cast of o to T; p1 is evaluated only when this predicate returns false.
     */
    private boolean orTest(Predicate2 p1, Object o) {
        return test((T) o) || p1.test(o);
    }

    /**
     * Backs isEqual(null), so a null target matches only null arguments.
     */
    private static <T> boolean isNull(T o) {
        return Objects.isNull(o);
    }

    /**
     * Determines whether the supplied {@code Predicate} is <i>not</i> satisfied by
     * a target {@code Object}.  Obviates the need to write a "not" wrapper
     *
     * @param <T> the type of target to which the supplied predicate can be
     *                applied
     * @return a predicate that accepts a target object and produces {@code true}
     *          if the supplied predicate produces {@code false}
     * @throws NullPointerException if {@code predicate} is {@code null}
     */
    static <T> Predicate2<T> not(Predicate2<? super T> predicate) {
        // Fails immediately here rather than when the result is tested.
        Objects.requireNonNull(predicate);
        // This cast is unchecked; any T is accepted because the predicate takes a supertype of T.
        return (Predicate2<T>) predicate.negate();
    }

    /**
     * Tests this predicate on the given argument.
     *
     * @param value the input argument
     * @return {@code true} if the input argument matches the predicate,
     *         otherwise {@code false}
     */
    boolean test(T value);


    private boolean negatedTest(Object o) {
        return !test((T) o);
    }

    /**
     * @param p1 must not be null
     */
    private boolean andTest(Predicate2 p1, Object o) {
        // p1 is evaluated only when this predicate returns true.
        return test((T) o) && p1.test(o);
    }

    /**
     * Returns a predicate that represents the logical negation of this
     * predicate.
     *
     * @return a predicate that represents the logical negation of this
     *         predicate
     */
    default Predicate2<T> negate() {
    	// Each call returns a new predicate that captures this one.
    	return (T t) -> negatedTest(t);
    }


    /**
     * Returns a composed predicate that represents a short-circuiting logical
     * AND of this predicate and another. When evaluating the composed
     * predicate, if this predicate is {@code false}, then the {@code other}
     * predicate is not evaluated.
     *
     * <p>Any exceptions thrown during evaluation of either predicate are relayed
     * to the caller; if evaluation of this predicate throws an exception, the
     * {@code other} predicate will not be evaluated.
     *
     * @param other a predicate that will be logically-ANDed with this
     *              predicate
     * @return a composed predicate that represents the short-circuiting logical
     * AND of this predicate and the {@code other} predicate
     * @throws NullPointerException if other is null
     */
    default Predicate2<T> and(Predicate2<? super T> other) {
        Objects.requireNonNull(other);
        // other is checked when the predicates are combined, not when the result is tested.
        return (t) -> andTest(other, t);
    }


    private static boolean valueEquals(Object a, Object b) {
        // a is the non-null target, so its equals decides the result; a null b yields false under
        // the equals contract.
        return a.equals(b);
    }

    /**
     * Returns a predicate that tests if two arguments are equal according
     * to {@link Object#equals(Object)}.
     *
     * @param targetRef the object reference with which to compare for equality,
     *               which may be {@code null}
     * @param <T> the type of arguments to the predicate
     * @return a predicate that tests if two arguments are equal according
     * to {@link Object#equals(Object)}
     */
    static <T> Predicate2<T> isEqual(Object targetRef) {
        // With a null target, only null arguments match; otherwise targetRef.equals(t) decides,
        // not t.equals(targetRef).
        return (null == targetRef)
                ? Predicate2::isNull
                : t -> valueEquals(targetRef, t);
    }

    /**
     * Returns a composed predicate that represents a short-circuiting logical
     * OR of this predicate and another.  When evaluating the composed
     * predicate, if this predicate is {@code true}, then the {@code other}
     * predicate is not evaluated.
     *
     * <p>Any exceptions thrown during evaluation of either predicate are relayed
     * to the caller; if evaluation of this predicate throws an exception, the
     * {@code other} predicate will not be evaluated.
     *
     * @param other a predicate that will be logically-ORed with this
     *              predicate
     * @return a composed predicate that represents the short-circuiting logical
     * OR of this predicate and the {@code other} predicate
     * @throws NullPointerException if other is null
     */
    default Predicate2<T> or(Predicate2<? super T> other) {
        Objects.requireNonNull(other);
        // other is checked when the predicates are combined, and it runs only if this predicate
        // returns false.
        return ((T t) -> orTest(other, t));
    }
}
