/*
 * Declares an empty final class with no members of its own.
 */
package works.jubilee.timetree.ui.calendarprofileedit;

public final class CalendarProfileEditHelper {
}
