/*
 * Suspending callback that wraps each MembersByCalendarId it receives in a
 * SetMembersByCalendarIdState reducer and passes it to setState.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.data.app.calendar.MembersByCalendarId

internal class ObveRoCollector(private val viewModel: HomeScreenViewModel):
    suspend (MembersByCalendarId) -> Unit{
    override suspend fun invoke(membersByCalendarId: MembersByCalendarId){
        viewModel.setState(SetMembersByCalendarIdState(membersByCalendarId))
    }
}
