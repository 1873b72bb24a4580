/*
 * Contract the component implements to inject a CalendarTypeSelectFragment's members.
 */
package works.jubilee.timetree.ui.calendarpurpose;

/**
 * Injects interface for CalendarPurposeSelectFragment.
 */
public interface CalendarPurposeSelectFragmentInjector {
  void injectCalendarPurposeSelectFragment(CalendarTypeSelectFragment owner);
}
