/*
 * Fixed flag: provide returns true on every call, with no condition.
 */
package works.jubilee.timetree.ui.invited;

public final class InvitedNorroTiaEnabledProvider {
  public static boolean provide() {
    return true;
  }
}
