/*
 * Key selector that maps a calendar member to its id, typed as Any.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

private object MemberIdSelector : (CalendarUserDomainModel) -> Any {
    override fun invoke(member: CalendarUserDomainModel): Any = member.id
}
