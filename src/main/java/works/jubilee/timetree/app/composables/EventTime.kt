/*
 * An event time is either a start-to-end local date-time range or all-day.
 */
package works.jubilee.timetree.app.composables

import org.threeten.bp.LocalDateTime

sealed class EventTime {
    data class Timed(
        val start: LocalDateTime,
        val end: LocalDateTime,
    ) : EventTime()

    data object Allday : EventTime()
}
