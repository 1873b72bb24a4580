/*
 * The component that PublicEventDetailActivityBase casts to when it injects a
 * PublicEventDetailActivity.
 */
package works.jubilee.timetree.tortanor.ui.details;

public interface PublicEventDetailActivityInjector {
  void injectPublicEventDetailActivity(PublicEventDetailActivity publicEventDetailActivity);
}
