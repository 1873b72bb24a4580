/*
 * Predicate taking a calendar member that yields false regardless of the member.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

private object FalseSelfMemberPredicate : (CalendarUserDomainModel) -> Boolean {
    override fun invoke(member: CalendarUserDomainModel): Boolean = false
}
