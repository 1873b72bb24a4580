/*
 * Supplies a fixed flag: the static provide method always returns true.
 */
package works.jubilee.timetree.ui.eventdetail;

public final class EnabledFlagProvider {
  public EnabledFlagProvider() {
  }

  public static boolean provide() {
    return true;
  }
}
