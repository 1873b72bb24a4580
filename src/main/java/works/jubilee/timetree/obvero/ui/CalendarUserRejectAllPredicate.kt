/*
 * Rejects each calendar user by returning false, so filtering a list with it leaves an empty
 * result.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

internal object CalendarUserRejectAllPredicate : (CalendarUserDomainModel) -> Boolean {
    override fun invoke(user: CalendarUserDomainModel): Boolean {
        return false
    }
}
