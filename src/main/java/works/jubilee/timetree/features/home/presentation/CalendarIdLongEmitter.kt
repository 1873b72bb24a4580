/*
 * Turns each incoming value into its calendarId and forwards that id downstream.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarState

class CalendarIdLongEmitter<T>(
    private val downstream: FlowCollector<Long>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a GroupCalendar throws ClassCastException here.
        val calendarId = (value as CalendarState.GroupCalendar).calendarId
        downstream.emit(calendarId)
    }
}
