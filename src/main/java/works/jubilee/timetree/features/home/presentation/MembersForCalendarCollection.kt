/*
 * Sends every members-by-calendar value that the calendar repository produces for one calendar id
 * into the given collector.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId

private suspend fun HomeScreenViewModel.emitMembersForCalendar(collector: FlowCollector<MembersByCalendarId>, calendarId: Long) {
    // emitAll suspends until the repository flow completes or the caller is cancelled.
    collector.emitAll(calendarRepository.getMembersForCalendar(calendarId))
}
