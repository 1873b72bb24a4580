/*
 * Small numeric helpers: null-aware Long equality, a per-second rate and locale-formatted numbers.
 */
package works.jubilee.timetree.util;

import java.text.NumberFormat;

public class NumberUtils {
  public static boolean isEquals(Long a, Long b) {
    if (a == null) {
      return (b == null);
    }
    return a.equals(b);
  }

  /**
   * Converts base per elapsed milliseconds into per second: base 50 after 2000 ms gives 25.
   */
  public static float deltaMillis(float base, long startMillis) {
    return base * 1000 / (System.currentTimeMillis() - startMillis);
  }

  public static String localeNumber(long number) {
    NumberFormat nf = NumberFormat.getNumberInstance();
    return nf.format(number);
  }
}
