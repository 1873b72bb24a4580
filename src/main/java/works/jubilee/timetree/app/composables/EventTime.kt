package works.jubilee.timetree.app.composables

import mh.g_2

/**
 * An event has either start and end times, or spans whole days.
 */
sealed class EventTime {
    data class Timed(
        val start: g_2,
        val end: g_2,
    ) : EventTime()

    data object Allday : EventTime()
}
