/*
 * Supplies a constant flag: provide returns true on every call.
 */
package works.jubilee.timetree.ui.eventedit;

public final class EditEventFlagModule {
  public static boolean provide() {
    return true;
  }
}
