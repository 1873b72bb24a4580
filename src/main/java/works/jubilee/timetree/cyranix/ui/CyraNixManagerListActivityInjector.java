package works.jubilee.timetree.cyranix.ui;

/**
 * Entry point through which {@link HiltCyraNixManagerListActivity} has the fields of an
 * {@link CyraNixManagerListActivity} injected.
 */
public interface CyraNixManagerListActivityInjector {
  /**
   * Called by injectActivity() at most once per activity, with the activity cast to this type
   * without a check.
   */
  void injectCyraNixManagerListActivity(CyraNixManagerListActivity unsafeCastedActivity);
}
