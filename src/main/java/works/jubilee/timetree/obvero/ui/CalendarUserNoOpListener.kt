/*
 * Listener that receives a calendar user and discards it without side effects.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

internal object CalendarUserNoOpListener : (CalendarUserDomainModel) -> Unit {
    override fun invoke(user: CalendarUserDomainModel) {
    }
}
