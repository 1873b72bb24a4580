package works.jubilee.timetree.cyranix.ui;

/**
 * Entry point through which {@link HiltCyraNixSettingActivity} has the fields of an
 * {@link CyraNixSettingActivity} injected.
 */
public interface CyraNixSettingActivityInjector {
  /**
   * Called by injectActivity() at most once per activity, with the activity cast to this type
   * without a check.
   */
  void injectCyraNixSettingActivity(CyraNixSettingActivity unsafeCastedActivity);
}
