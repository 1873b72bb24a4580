/*
 * State reducer that replaces the whole membersByCalendarId field of the home-screen state with
 * the stored value and copies the other fields unchanged.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.data.app.calendar.MembersByCalendarId
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

internal class SetMembersByCalendarIdState(private val membersByCalendarId: MembersByCalendarId):
    (HomeScreenState) -> HomeScreenState{
    override fun invoke(state: HomeScreenState) = state.copy(membersByCalendarId = membersByCalendarId)
}
