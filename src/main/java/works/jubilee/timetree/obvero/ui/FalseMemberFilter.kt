/*
 * Filter function for calendar members that rejects each one by returning false.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

private object FalseMemberFilter : (CalendarUserDomainModel) -> Boolean {
    override fun invoke(member: CalendarUserDomainModel): Boolean = false
}
