/*
 * Callback for calendar users that does nothing, usable wherever a handler is required.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

internal object CalendarUserNoOpHandler : (CalendarUserDomainModel) -> Unit {
    override fun invoke(user: CalendarUserDomainModel) {
    }
}
