package utils;

import androidx.annotation.NonNull;

@SuppressWarnings("all")
public class Pair2<F, S> {
  /**
   * The fields are final, but the objects they refer to may still change.
   */
  public final F first;
  public final S second;

  /**
   * Constructor for a Pair.
   *
   * @param first the first object in the Pair
   * @param second the second object in the pair
   */
  public Pair2(F first, S second) {
    this.first = first;
    this.second = second;
  }

  /**
   * Convenience method for creating an appropriately typed pair.
   * @param a the first object in the Pair
   * @param b the second object in the pair
   * @return a Pair that is templatized with the types of a and b
   */
  @NonNull
  public static <A, B> Pair2<A, B> create(A a, B b) {
    return new Pair2<>(a, b);
  }

  /**
   * Checks the two objects for equality by delegating to their respective equals() methods.
   *
   * @param o the Pair to which this one is to be checked for equality
   * @return true if the underlying objects of the Pair are both considered equal
   */
  @Override
  public boolean equals(Object o) {
    // Also rejects null; any Pair2 is accepted whatever its type arguments, and only the values
    // are compared.
    if (!(o instanceof Pair2)) {
      return false;
    }
    Pair2<?, ?> p = (Pair2<?, ?>) o;
    return ObjectUtils.equals(p.first, first) && ObjectUtils.equals(p.second, second);
  }

  /**
   * Compute a hash code using the hash codes of the underlying objects
   *
   * @return a hashcode of the Pair
   */
  @Override
  public int hashCode() {
    // XOR makes (a, b) and (b, a) hash alike, and any (x, x) hashes to 0; for example, hashes 5
    // and 3 give 6.
    return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
  }

  /**
   * Convenience method for getting a string representation of the Pair.
   *
   * @return a string representation of the Pair
   */
  @NonNull
  @Override
  public String toString() {
    // Null components print as "null".
    return "Pair{" + String.valueOf(first) + " " + String.valueOf(second) + "}";
  }
}
