/*
 * Declares the one injection entry point that fills a LoadingActivity's members.
 */
package works.jubilee.timetree.core.ui.widget;

public interface LoadingActivityComponent {
  void injectLoadingActivity(LoadingActivity loadingActivity);
}
