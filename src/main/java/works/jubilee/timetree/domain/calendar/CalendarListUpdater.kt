/*
 * Reorders calendars locally, sends the resulting id order to the server, then stores the
 * calendars the server returns and posts one update event per calendar. The class implements a
 * suspend function type, so callers invoke an instance directly with the desired id order.
 * Cancellation is passed on to the caller, while any other failure ends the update silently.
 */
package works.jubilee.timetree.domain.calendar

import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate
import kotlinx.coroutines.rx2.await
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.model.MainThreadPoster
import works.jubilee.timetree.net.request.CalendarsOrdersRequest
import works.jubilee.timetree.repository.calendar.CalendarRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject

class CalendarListUpdater @Inject constructor(
    private val calendarLocalDataSource: CalendarRepository,
    private val postEvent: MainThreadPoster,
) : suspend (List<Long>) -> Unit {

    override suspend operator fun invoke(calendarIds: List<Long>) {
        try {
            // The request is built from the ids that updateOrder returns, not from the raw
            // argument.
            val array = calendarLocalDataSource.updateOrder(calendarIds)
            val calendarIdList = array.map { it.id }
            val job = CalendarsOrdersRequest(calendarIdList).request().await()
            val jsonArr = job.getJSONArray("calendars")
            val calendars = ArrayList<OvenCalendar>()
            for (i in 0 until jsonArr.length()) {
                calendars.add(OvenCalendar(jsonArr.getJSONObject(i)))
            }
            // Each returned calendar is saved before any event is posted, so event listeners read
            // the stored data.
            calendarLocalDataSource.upsertOrDelete(calendars).await()
            calendars.forEach { postEvent(EBCalendarUpdate(it.id)) }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still reaches the caller instead of being caught
            // by the general handler below.
            throw e
        } catch (e: Exception) {
            //nop
        }
    }
}
