/*
 * Calendar member callback that ignores its argument entirely.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

private object NoOpMemberEdit : (CalendarUserDomainModel) -> Unit {
    override fun invoke(member: CalendarUserDomainModel) {
    }
}
