/*
 * Holder whose provide() returns true on every call.
 */
package works.jubilee.timetree.ui.imageselect;

public final class ImageSelectEnabledProvider {
  public static boolean provide() {
    return true;
  }
}
