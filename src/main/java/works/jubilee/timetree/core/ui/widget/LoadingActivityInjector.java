/*
 * Callback through which a component injects dependencies into a LoadingActivity.
 */
package works.jubilee.timetree.core.ui.widget;

public interface LoadingActivityInjector {
  void injectLoadingActivity(LoadingActivity loadingActivity);
}
