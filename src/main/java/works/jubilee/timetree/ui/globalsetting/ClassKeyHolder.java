package works.jubilee.timetree.ui.globalsetting;

/**
 * The field is never assigned here and is kept only for its declared type.
 */
public final class ClassKeyHolder {
  /** The ViewModel class key which is used for Hilt injection. */
  public static String lazyClassKeyName = "works.jubilee.timetree.ui.globalsetting.a1";

  /** Dummy reference to prevent ProGuard/R8 from optimizing out the generated ViewModels. */
  static PushSettingViewModel keepFieldType;
}
