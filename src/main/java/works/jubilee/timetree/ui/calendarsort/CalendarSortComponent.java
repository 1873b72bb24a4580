/*
 * Lets a dependency graph fill the fields of a CalendarSortFragment through one injection method.
 */
package works.jubilee.timetree.ui.calendarsort;

public interface CalendarSortComponent {

    void injectCalendarSortFragment(CalendarSortFragment fragment);

}
