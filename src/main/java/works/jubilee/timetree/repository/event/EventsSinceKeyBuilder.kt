/*
 * Builds a per-calendar key by appending the id, so calendar 42 gives calendar_events_since:42.
 */
package works.jubilee.timetree.repository.event

fun _EventsSinceKeyBuilder(calendarId: Long): String {
    return "calendar_events_since:$calendarId"
}
