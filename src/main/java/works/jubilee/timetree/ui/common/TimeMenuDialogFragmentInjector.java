/*
 * Injection entry point that BaseTimeMenuDialogFragment calls on its Hilt component to fill a
 * TimeMenuDialogFragment's fields.
 */
package works.jubilee.timetree.ui.common;

public interface TimeMenuDialogFragmentInjector {
    void injectTimeMenuDialogFragment(TimeMenuDialogFragment timeMenuDialogFragment);
}
