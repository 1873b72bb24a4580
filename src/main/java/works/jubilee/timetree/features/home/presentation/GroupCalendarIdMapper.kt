/*
 * Emits only the calendarId of each GroupCalendar downstream, one Long per input, and suspends
 * until the downstream collector accepts it.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarStateManager

internal class GroupCalendarIdMapper(
    private val downstream: FlowCollector<Long>,
) : FlowCollector<CalendarStateManager.GroupCalendar> {
  override suspend fun emit(value: CalendarStateManager.GroupCalendar) = downstream.emit(value.calendarId)
}
