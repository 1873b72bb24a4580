package works.jubilee.timetree.ui.locationpicker;

// Holds the class key name that is looked up by name, and keeps the keyed class referenced.
public final class LocationPickerKeepTwo {
  public static String lazyClassKeyName = "works.jubilee.timetree.ui.locationpicker.l";

  /**
   * This is never assigned or read here. Only its declared type matters.
   */
  static LocationPickerViewModel keepFieldType;
}
