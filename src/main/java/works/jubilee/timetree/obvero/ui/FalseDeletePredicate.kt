/*
 * Member predicate whose invoke ignores its argument and always returns false.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

private object FalseDeletePredicate : (CalendarUserDomainModel) -> Boolean {
    override fun invoke(member: CalendarUserDomainModel): Boolean = false
}
