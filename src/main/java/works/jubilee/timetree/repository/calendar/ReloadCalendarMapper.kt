/*
 * After a calendar response, a user reload also syncs all calendars; otherwise the response passes
 * through unchanged.
 */
package works.jubilee.timetree.repository.calendar

import io.reactivex.Single
import io.reactivex.SingleSource
import works.jubilee.timetree.db.OvenCalendar

internal class ReloadCalendarMapper(
        private val isCalendarUserReload: Boolean,
        private val calendarRepository: CalendarRepository
) : (OvenCalendar) -> SingleSource<out OvenCalendar> {

    override fun invoke(calendarResponse: OvenCalendar): SingleSource<out OvenCalendar> = when {
        isCalendarUserReload -> {
            // The synced list is dropped and the original response emitted, so a sync error fails
            // the result.
            calendarRepository.syncCalendars()
                    .map(ReturnCalendarLambda(calendarResponse) as (List<OvenCalendar>) -> OvenCalendar)
        }
        else -> {
            Single.just(calendarResponse)
        }
    }
}
