/*
 * A flow adapter: collecting it collects the upstream member-list flow through a grouping
 * collector, so each list emitted upstream reaches the caller as one MembersByCalendarId.
 */
package works.jubilee.timetree.repository.calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/** Subscribing forwards the upstream through a [MembersByCalendarCollector]. */
internal class MembersByCalendarFlow(
    private val upstream: Flow<List<CalendarUserDomainModel.RealUser>>
) : Flow<MembersByCalendarId> {
    override suspend fun collect(collector: FlowCollector<MembersByCalendarId>) {
        // A new grouping collector is made per call, bound to this caller's collector.
        upstream.collect(MembersByCalendarCollector(collector))
    }
}
