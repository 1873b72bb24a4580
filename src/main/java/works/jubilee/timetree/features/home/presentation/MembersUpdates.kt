/*
 * Stores a new members-by-calendar value in the home screen state through a copy, keeping every
 * other field.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.data.app.calendar.MembersByCalendarId

private fun HomeScreenViewModel.updateMembers(membersByCalendarId: MembersByCalendarId) {
    setState { copy(membersByCalendarId = membersByCalendarId) }
}
