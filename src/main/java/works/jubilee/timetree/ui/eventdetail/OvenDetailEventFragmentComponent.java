/*
 * Declares the method that injects an OvenEventDetailFragment, called from
 * BaseOvenDetailEventFragment.
 */
package works.jubilee.timetree.ui.eventdetail;

public interface OvenDetailEventFragmentComponent {
  void injectOvenDetailEventFragment(OvenEventDetailFragment ovenEventDetailFragment);

}
