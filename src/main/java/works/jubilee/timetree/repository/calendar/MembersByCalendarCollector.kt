/*
 * A collector that turns each list of calendar members into a MembersByCalendarId keyed by
 * calendar id, with one downstream emission per input list.
 */
package works.jubilee.timetree.repository.calendar

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.app.calendar.ObveRoMap
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * Groups the incoming calendar members by their calendar id.
 */
internal class MembersByCalendarCollector(
    private val downstream: FlowCollector<MembersByCalendarId>
) : FlowCollector<List<CalendarUserDomainModel.RealUser>> {
    override suspend fun emit(value: List<CalendarUserDomainModel.RealUser>) {
        // groupBy keeps encounter order, so users a(1), b(2), c(1) give 1 to [a, c] and 2 to [b].
        val byCalendar = value.groupBy { user: CalendarUserDomainModel.RealUser -> user.calendarId }
        val members: Map<Long, ObveRoMap> = byCalendar.mapValues { (_: Long, users: List<CalendarUserDomainModel.RealUser>) -> ObveRoMap(users) }
        // An empty input list still emits, with an empty map.
        downstream.emit(MembersByCalendarId(members))
    }
}
