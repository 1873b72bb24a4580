/*
 * Single-method contract that the dialog fragment base casts its component to before injecting.
 */
package works.jubilee.timetree.ui.importcalendarselect;

public interface ImportCalendarSelectComponent {
  void injectImportCalendarSelectDialogFragment(
      ImportCalendarSelectDialogFragment importCalendarSelectDialogFragment);
}
