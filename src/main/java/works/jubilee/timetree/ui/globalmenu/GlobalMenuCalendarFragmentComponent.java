/*
 * Declares one method that injects a GlobalMenuCalendarFragment.
 */
package works.jubilee.timetree.ui.globalmenu;

public interface GlobalMenuCalendarFragmentComponent {
    void injectGlobalMenuCalendarFragment(GlobalMenuCalendarFragment fragment);
}
