/*
 * Declares one method that injects dependencies into a LocalEventDetailFragment.
 */
package works.jubilee.timetree.ui.eventdetail;

public interface LocalDetailEventFragmentComponent {
    void injectLocalDetailEventFragment(LocalEventDetailFragment fragment);
}
