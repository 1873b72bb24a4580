/*
 * Declares one method that fills an OvenDetailEventFragment's injected dependencies.
 */
package works.jubilee.timetree.ui.eventdetail;

public interface OvenDetailEventFragmentInjector {
  void injectOvenDetailEventFragment(OvenDetailEventFragment ovenDetailEventFragment);
}
