/*
 * Stores each members-by-calendar value it receives in the view model state, replacing the
 * previous one.
 */
package works.jubilee.timetree.activities.ui

import works.jubilee.timetree.data.app.calendar.MembersByCalendarId

// suspend (MembersByCalendarId) -> Unit
internal class MembersByCalendarUpdateLambda(
    private val viewModel: ActivitiesViewModel
) {
    suspend operator fun invoke(id: MembersByCalendarId) =
        viewModel.setState {
            copy(membersByCalendarId = id)
        }
}
