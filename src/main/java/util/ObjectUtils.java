/*
 * Null-tolerant helpers for checks, equality, hashing, defaults and string conversion, each of
 * which handles a null argument explicitly instead of dereferencing it.
 */
package util;

import java.util.Arrays;
import java.util.concurrent.Callable;

public final class ObjectUtils {

    /**
     * With no arguments the loop never runs, so the result is true.
     */
    public static boolean checkNonNull(Object... objects) {
        for (Object object : objects) {
            if (object == null) return false;
        }
        return true;
    }

    public static boolean equals(Object a, Object b) {
        // Two nulls count as equal; otherwise a's own equals method decides.
        return (a == null) ? (b == null) : a.equals(b);
    }

    public static <T> T getOrDefault(T object, T defaultValue) {
        return object != null ? object : defaultValue;
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    public static int hashCode(Object object) {
        return object != null ? object.hashCode() : 0;
    }

    public static String toString(Object object, String defaultValue) {
        return object != null ? object.toString() : defaultValue;
    }

    /**
     * Any exception from the callable, like a null result, is replaced by defaultValue.
     */
    public static <T> T getOrDefault(Callable<T> callable, T defaultValue) {
        try {
            T value = callable.call();
            return value != null ? value : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String toString(Object object) {
        // A null object becomes the four-letter string "null".
        return toString(object, "null");
    }

}
