/*
 * Turns each upstream value into its calendarId by casting it to
 * CalendarStateManager.GroupCalendar, so any other value type makes the cast throw
 * ClassCastException.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.data.state.CalendarStateManager
import kotlinx.coroutines.flow.FlowCollector

  class CalendarIdMapper<T>(private val collector: FlowCollector<Long>) : FlowCollector<T> {
     override suspend fun emit(value: T) {
        collector.emit((value as CalendarStateManager.GroupCalendar).calendarId)
    }
}
