package works.jubilee.timetree.ui.calendarmore

/**
 * Where a public calendar was opened from.
 */
enum class CalendarMoreSource {
    HOME,
    SCHEDULE
}
