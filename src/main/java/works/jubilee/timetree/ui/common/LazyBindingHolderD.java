package works.jubilee.timetree.ui.common;

/**
 * Holds the lazy class key name for {@link TimePickerViewModel}.
 */
public final class LazyBindingHolderD {
  /**
   * Only the declared type of keepFieldType ties this holder to TimePickerViewModel.
   */
  public static String lazyClassKeyName = "works.jubilee.timetree.ui.common.B1";
  static TimePickerViewModel keepFieldType;
}
