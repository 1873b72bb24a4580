/*
 * Declares the one method that injects a CalendarLabelEditFragment's fields.
 */
package works.jubilee.timetree.ui.calendarlabeledit;

public interface CalendarLabelEditFragmentInjector {
  void injectLabelEditFragment(CalendarLabelEditFragment fragment);
}
