/*
 * Supplies a constant boolean: provide() returns true on every call.
 */
package works.jubilee.timetree.ui.globalsetting;

public final class AlwaysTrueProvider {

  public static boolean provide() {
    return true;
  }
}
