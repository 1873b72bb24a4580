package works.jubilee.timetree.ui.memo;

/**
 * Injects the members of {@link MemoListActivity}.
 */
public interface MemoListActivityInjector {
  /**
   * The activity's component implements this. MemoListActivityBase calls it at most once.
   */
  void injectMemoListActivity(MemoListActivity memoListActivity);
}
