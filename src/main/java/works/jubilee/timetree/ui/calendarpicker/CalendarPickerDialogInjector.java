/*
 * Contract the component implements so the dialog base can inject its members.
 */
package works.jubilee.timetree.ui.calendarpicker;

/**
 * Injects interface for CalendarPickerDialog.
 */
public interface CalendarPickerDialogInjector {
  void injectCalendarPickerDialogFragment(CalendarPickerDialog owner);
}
