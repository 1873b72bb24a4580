package utils;

import androidx.annotation.NonNull;

import java.util.Objects;

@SuppressWarnings("all")
public class ObjectUtils {
    /**
     * @return {@code true} if objects are equal. null safe.
     */
    public static boolean equals(Object o1, Object o2) {
        return Objects.equals(o1, o2);
    }

    /**
     * @return a hash code considering all given arguments.
     */
    public static int hash(Object... vars) {
        // Hashes the argument array, so hash(x) is 31 + x.hashCode() and differs from hashCode(x);
        // for example, a hash of 5 gives 36. A single Object[] argument is spread into its
        // elements.
        return Objects.hash(vars);
    }

    /**
     * @return hash code for single object. Returns 0 if object is null.
     */
    public static int hashCode(Object o) {
        // Unlike hash(o), this returns the object's own hash code unchanged.
        return o != null ? o.hashCode() : 0;
    }

    /**
     * @return the argument if is not null.
     *          Otherwise throws {@link NullPointerException}.
     */
    @NonNull
    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }

        return obj;
    }

    /**
     * @return the argument if is not null.
     *          Otherwise throws {@link NullPointerException} with message.
     */
    @NonNull
    public static <T> T requireNonNull(T obj, @NonNull String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }

        return obj;
    }


    /**
     * @return the string of the given object, or {@code nullDefaultValue} if the object is null.
     * @see Objects#toString
     */
    public static String toString(Object o, String nullDefaultValue) {
        // nullDefaultValue is returned as given, so it may itself be null.
        return o != null ? o.toString() : nullDefaultValue;
    }
}
