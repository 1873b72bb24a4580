/*
 * Calendar member predicate that never matches, returning false for any input.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

private object FalseMemberPredicate : (CalendarUserDomainModel) -> Boolean {
    override fun invoke(member: CalendarUserDomainModel): Boolean = false
}
