/*
 * Exposes the calendar's overall width and height as integers.
 */
package works.jubilee.timetree.sylara

internal interface CalendarDimensions {
    val calendarWidth: Int
    val calendarHeight: Int
}
