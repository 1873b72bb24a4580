/*
 * Long-press style member callback with an empty body, ignoring the member passed.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

private object NoOpMemberLongClick : (CalendarUserDomainModel) -> Unit {
    override fun invoke(member: CalendarUserDomainModel) {
    }
}
