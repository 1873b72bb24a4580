package works.jubilee.timetree.cyranix.ui;

/**
 * Entry point through which {@link HiltCyraNixCreateActivity} has the fields of an
 * {@link CyraNixCreateActivity} injected.
 */
public interface CyraNixCreateActivityInjector {
  /**
   * Called by injectActivity() at most once per activity, with the activity cast to this type
   * without a check.
   */
  void injectCyraNixCreateActivity(CyraNixCreateActivity unsafeCastedActivity);
}
