/*
 * Constant check on a calendar member that returns false whatever member it receives.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

private object FalseMemberCheck : (CalendarUserDomainModel) -> Boolean {
    override fun invoke(member: CalendarUserDomainModel): Boolean = false
}
