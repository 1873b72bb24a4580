/*
 * Supplies a flag that is always true; provide takes no input.
 */
package works.jubilee.timetree.ui.eventedit;

public final class AlwaysEnabledProvider {
  public static boolean provide() {
    return true;
  }
}
