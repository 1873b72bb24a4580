/*
 * Reports the location picker feature as on: provide() always returns true.
 */
package works.jubilee.timetree.ui.locationpicker;

public final class LocationPickerFeatureFlag {
  public static boolean provide() {
    return true;
  }
}
