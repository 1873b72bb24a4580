/*
 * Exposes four mutable static int ids that all share the 0x7f13 high half.
 */
package works.jubilee.timetree;

public final class AppStringIds {
  public static int app_name = 0x7f1300c5;

  public static int custom_scheme = 0x7f130239;

  public static int custom_scheme_web = 0x7f13023a;

  public static int custom_scheme_web_short = 0x7f13023b;
}
