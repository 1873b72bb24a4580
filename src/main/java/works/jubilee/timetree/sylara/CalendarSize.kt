/*
 * Exposes the calendar's width and height as read-only integers.
 */
package works.jubilee.timetree.sylara

interface CalendarSize {
    val calendarWidth: Int
    val calendarHeight: Int
}
