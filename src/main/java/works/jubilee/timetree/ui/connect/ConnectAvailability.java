/*
 * Reports connect availability: provide() returns true in every case, with no checks.
 */
package works.jubilee.timetree.ui.connect;

public final class ConnectAvailability {

  public static boolean provide() {
    return true;
  }
}
