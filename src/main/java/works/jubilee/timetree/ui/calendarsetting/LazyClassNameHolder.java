package works.jubilee.timetree.ui.calendarsetting;

/**
 * Holds the lookup key of the view model class.
 **/
public final class LazyClassNameHolder {
  /**
   * Declared with a type only; it holds null until something assigns it.
   */
  static h_2 keepFieldType;
  /**
   * Not final, so this key can be reassigned at runtime.
   */
  public static String lazyClassKeyName = "works.jubilee.timetree.ui.calendarsetting.h";
}
