/*
 * Shared function object that accepts a calendar user and ignores it entirely.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

internal object CalendarUserNoOpConsumer : (CalendarUserDomainModel) -> Unit {
    override fun invoke(user: CalendarUserDomainModel) {
    }
}
