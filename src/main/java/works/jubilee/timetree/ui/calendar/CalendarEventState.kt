/*
 * Tags each calendar slot as empty, as the start of an item, or as a continuation of an item.
 */
package works.jubilee.timetree.ui.calendar

internal sealed class CalendarEventState {
    data object Empty : CalendarEventState()

    data class EventStart(val item: CalendarItem) : CalendarEventState()

    data class EventContinuation(val item: CalendarItem) : CalendarEventState()
}
