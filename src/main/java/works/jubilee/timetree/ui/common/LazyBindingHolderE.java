package works.jubilee.timetree.ui.common;

/**
 * Holds the lazy class key name for {@link TimePickerViewModel}.
 */
public final class LazyBindingHolderE {
  /**
   * Carries the same key string as LazyBindingHolderD.
   */
  public static String lazyClassKeyName = "works.jubilee.timetree.ui.common.B1";
  static TimePickerViewModel keepFieldType;
}
