/*
 * Function object for a calendar member that performs no action.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

private object NoOpMemberInvite : (CalendarUserDomainModel) -> Unit {
    override fun invoke(member: CalendarUserDomainModel) {
    }
}
