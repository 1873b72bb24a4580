/*
 * Ignores the list it receives and always returns the calendar it was built with.
 */
package works.jubilee.timetree.repository.calendar

import works.jubilee.timetree.db.OvenCalendar

internal class ReturnCalendarLambda(
        private val calendarResponse: OvenCalendar
) : (List<OvenCalendar>) -> OvenCalendar {

    override fun invoke(it: List<OvenCalendar>): OvenCalendar = calendarResponse
}
