package works.jubilee.timetree.ui.eventedit;

/**
 * Fills the dependencies of an EventDateTimeDialogFragment or a DateTimePickerDialogFragment, the two
 * dialogs on EventAtPickerDialogBase.
 */
public interface EventAtPickerDialogFragmentInjector {
  void injectEventAtPickerDialogFragment(EventDateTimeDialogFragment eventAtPickerDialogFragment);

  void injectDateTimePickerDialogFragment(DateTimePickerDialogFragment dateTimePickerDialogFragment);
}
