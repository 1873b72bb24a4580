/*
 * Null-safe emptiness check: a string of only spaces still has length.
 */
package util;

public final class StringUtils {

    public static boolean hasLength(String str) {
        return str != null && !str.isEmpty();
    }
}
