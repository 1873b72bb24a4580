/*
 * Predicate over calendar users that returns false for every input, so filtering with it keeps
 * nothing.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

internal object CalendarUserRejectAllFilter : (CalendarUserDomainModel) -> Boolean {
    override fun invoke(user: CalendarUserDomainModel): Boolean {
        return false
    }
}
