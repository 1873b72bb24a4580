package works.jubilee.timetree.ui.eventedit;

/**
 * Component view used to inject ReminderPickerDialogFragment members.
 */
public interface ReminderPickerDialogComponent {
  /**
   * Injects the injectable members of {@link ReminderPickerDialogFragment}.
   */
  void injectReminderPickerDialogFragment(ReminderPickerDialogFragment fragment);
}
