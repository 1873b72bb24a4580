package works.jubilee.timetree.ui.eventedit;

/**
 * Component view used by injectIfNeeded to inject the custom reminder picker fragment.
 */
public interface CustomReminderPickerDialogComponent {
  /**
   * Injects the injectable members of {@link CustomReminderPickerDialogFragment}.
   */
  void injectCustomReminderPickerDialogFragment(CustomReminderPickerDialogFragment fragment);
}
