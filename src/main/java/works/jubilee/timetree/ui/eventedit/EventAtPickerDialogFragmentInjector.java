package works.jubilee.timetree.ui.eventedit;

/**
 * Fills the dependencies of an EventDateTimeDialogFragment.
 */
public interface EventAtPickerDialogFragmentInjector {
  void injectEventAtPickerDialogFragment(EventDateTimeDialogFragment eventAtPickerDialogFragment);
}
