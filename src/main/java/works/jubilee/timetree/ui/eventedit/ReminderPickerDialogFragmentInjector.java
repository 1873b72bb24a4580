/*
 * Declares the one method a component implements to inject a ReminderPickerDialogFragment.
 */
package works.jubilee.timetree.ui.eventedit;

public interface ReminderPickerDialogFragmentInjector {
    void injectReminderPickerDialogFragment(ReminderPickerDialogFragment reminderPickerDialogFragment);
}
