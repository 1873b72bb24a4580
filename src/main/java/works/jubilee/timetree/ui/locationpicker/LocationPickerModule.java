/*
 * Class whose provide method returns true on every call.
 */
package works.jubilee.timetree.ui.locationpicker;

public final class LocationPickerModule {

  public static boolean provide() {
    return true;
  }
}
