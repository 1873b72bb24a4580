/*
 * Contract for a component that injects a LocalEventDetailFragment's fields.
 */
package works.jubilee.timetree.ui.eventdetail;

public interface LocalDetailEventFragmentInjector {
  void injectLocalDetailEventFragment(LocalEventDetailFragment localEventDetailFragment);
}
