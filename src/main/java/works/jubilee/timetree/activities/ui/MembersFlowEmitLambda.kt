/*
 * Given a calendar id, forwards every value of the view model's members flow for that calendar to
 * the receiving collector, suspending until that flow completes.
 */
package works.jubilee.timetree.activities.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import works.jubilee.timetree.data.app.calendar.MembersByCalendarId

// suspend FlowCollector<MembersByCalendarId>.(Long) -> Unit
internal class MembersFlowEmitLambda(
    private val viewModel: ActivitiesViewModel
) {
    suspend operator fun FlowCollector<MembersByCalendarId>.invoke(calendarId: Long) =
        emitAll(viewModel.flowMembersByCalendarId(calendarId))
}
