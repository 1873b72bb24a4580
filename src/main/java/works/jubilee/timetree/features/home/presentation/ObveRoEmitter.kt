/*
 * Suspending function that, given a calendar id, forwards each MembersByCalendarId emitted by the
 * repository's getMembersForCalendar flow into the supplied collector and returns when that flow
 * completes.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId

class ObveRoEmitter(private val viewModel: HomeScreenViewModel) :
    suspend (flowCollector: FlowCollector<MembersByCalendarId>, calendarId: Long) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<MembersByCalendarId>, calendarId: Long) {
        flowCollector.emitAll(viewModel.calendarRepository.getMembersForCalendar(calendarId))
    }
}
