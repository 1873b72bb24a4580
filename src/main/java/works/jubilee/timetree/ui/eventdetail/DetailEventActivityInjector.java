/*
 * Contract for a component that fills a DetailEventActivity's injected fields.
 */
package works.jubilee.timetree.ui.eventdetail;

public interface DetailEventActivityInjector {
  void injectDetailEventActivity(DetailEventActivity detailEventActivity);
}
