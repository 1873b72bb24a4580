/*
 * Member callback that accepts a calendar member and does nothing.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

private object NoOpMemberClick : (CalendarUserDomainModel) -> Unit {
    override fun invoke(member: CalendarUserDomainModel) {
    }
}
