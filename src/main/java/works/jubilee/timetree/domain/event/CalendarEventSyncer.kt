/*
 * Syncs locally stored event-type priority pins with the server for one calendar. The pins are
 * sent in a request, and the returned event JSON is turned into OvenEvent objects. Author data is
 * then applied, and the events are upserted locally. On completion a CalendarRef is posted on the
 * default EventBus, and the stored pins are deleted.
 */
package works.jubilee.timetree.domain.event

import app.entity.EventPriorityPinEntity
import app.oven.CalendarRef
import io.reactivex.Completable
import javax.inject.Inject
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.database.TimeTreeDatabase
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.net.request.EventPinsRequest
import works.jubilee.timetree.repository.calendar.CalendarEntry
import works.jubilee.timetree.repository.event.EventRepository

class CalendarEventSyncer @Inject constructor(
    timeTreeDatabase: TimeTreeDatabase,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val eventLocalDataSource: EventRepository
) : suspend (Long) -> Unit {
    private val eventPriorityPinDao = timeTreeDatabase.eventPriorityPinDao()

    private fun syncCalendarEvents(calendarId: Long, events: List<EventPriorityPinEntity>): Completable {
        // With no event pins, no request is made and no CalendarRef is posted.
        return if (events.isNotEmpty()) {
            val params = EventPinsRequest(calendarId, events)
            params.request()
                .map {
                    // Each element of the response's "events" array becomes one OvenEvent, in
                    // array order.
                    val data = it.getJSONArray("events")
                    val result = mutableListOf<OvenEvent>()
                    for (i in 0 until data.length()) {
                        result += OvenEvent(data.getJSONObject(i))
                    }
                    result
                }
                .flatMap { eventLocalDataSource.applyAuthorSingle(it) }
                .flatMapCompletable { eventLocalDataSource.upsert(it) }
                .doOnComplete { postCalendarUpdated(calendarId) }
        } else {
            Completable.complete()
        }
    }

    private fun postCalendarUpdated(calendarId: Long) {
        EventBus.getDefault().post(CalendarRef(calendarId))
    }

    // Fetches the pinned events of the calendar, stores them locally and then clears all pins.
    override suspend fun invoke(calendarId: Long) {
        // Loads every stored pin, not only this calendar's, and keeps only Event-type entries.
        val events = eventPriorityPinDao.load().filter { CalendarEntry.EntryType.get(it.type) == CalendarEntry.EntryType.Event }
        // The Rx chain is subscribed and awaited on the network dispatcher.
        withContext(appCoroutineDispatchers.network) {
            syncCalendarEvents(calendarId, events).await()
        }
        // Reached only if the sync did not throw; it removes every pin, including the non-event
        // ones filtered out above.
        eventPriorityPinDao.deleteAll()
    }
}
