/*
 * Entry point the fragment base casts its component to when injecting the sort fragment.
 */
package works.jubilee.timetree.ui.calendarsort;

public interface CalendarSortFragmentComponent {

  void injectCalendarSortFragment(CalendarSortFragment calendarSortFragment);
}
