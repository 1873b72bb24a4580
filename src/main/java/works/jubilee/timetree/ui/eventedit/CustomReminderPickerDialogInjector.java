/*
 * Lets a component inject a CustomReminderPickerDialogFragment passed to it.
 */
package works.jubilee.timetree.ui.eventedit;

public interface CustomReminderPickerDialogInjector {
  void injectCustomReminderPickerDialogFragment(
      CustomReminderPickerDialogFragment customReminderPickerDialogFragment);
}
