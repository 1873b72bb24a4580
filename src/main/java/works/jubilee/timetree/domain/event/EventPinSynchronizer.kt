/*
 * Uploads the locally stored event pins for a calendar, then clears local pin storage. invoke
 * loads every pin, keeps only those of Event type and awaits syncCalendarEvents on the network
 * dispatcher. That call sends the pins, parses the response's "events" array into OvenEvents,
 * passes them through applyAuthorSingle and upserts them locally. On completion it posts a
 * CalendarRef on the default EventBus. deleteAll runs only after that await returns normally.
 */
package works.jubilee.timetree.domain.event

import app.entity.EventPriorityPinEntity
import app.oven.CalendarRef
import io.reactivex.Completable
import javax.inject.Inject
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.database.TimeTreeDatabase
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.net.request.EventPinsRequest as UpdatePinsRequest
import works.jubilee.timetree.repository.calendar.CalendarItem
import works.jubilee.timetree.repository.event.OvenEventRepository

class EventPinSynchronizer @Inject constructor(
    timeTreeDatabase: TimeTreeDatabase,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val eventLocalDataSource: OvenEventRepository
    ) : suspend (Long) -> Unit {

    private val eventPriorityPinDao = timeTreeDatabase.eventPriorityPinDao()

    private fun syncCalendarEvents(
        calendarId: Long, events: List<EventPriorityPinEntity>
    ): Completable {
        // With no pins, no request is sent and no CalendarRef is posted.
        if (events.isEmpty()) return Completable.complete()
        // Each step runs only after the previous one succeeds, so a failed request or parse skips
        // the upsert and the CalendarRef post.
        return UpdatePinsRequest(calendarId, events).request().map {
            parseEvents(it)
        }.flatMap { eventLocalDataSource.applyAuthorSingle(it) }
            .flatMapCompletable { upsertEvents(it) }
            .doOnComplete {
                postCalendarSynced(calendarId)
            }

    }

    private fun parseEvents(jsonObj: JSONObject): List<OvenEvent> {
        // getJSONArray throws if the key is absent, and inside map that becomes an error of the
        // Completable.
        val eventsJson = jsonObj.getJSONArray("events")
        val events = mutableListOf<OvenEvent>()

        for (i in 0 until eventsJson.length()) {
            val eventJson = eventsJson.getJSONObject(i)

            events.add(OvenEvent(eventJson))
        }
        return events
    }

    private fun upsertEvents(events: List<OvenEvent>): Completable {
        return eventLocalDataSource.upsert(events)
    }

    private fun postCalendarSynced(calendarId: Long) {
        // Posted on whichever thread completes the chain.
        EventBus.getDefault().post(CalendarRef(calendarId))
    }

    /**
     * Sends the locally pinned events to the server, then clears all local pins.
     */
    override suspend operator fun invoke(calendarId: Long) {
        // The type code is mapped through CalendarItemType, and pins of any other item type are
        // left out of the upload.
        val pinEvents = eventPriorityPinDao.load().filter { pin ->
            CalendarItem.CalendarItemType.get(pin.type) == CalendarItem.CalendarItemType.Event
        }
        withContext(appCoroutineDispatchers.network) {
            syncCalendarEvents(calendarId, pinEvents).await()
        }
        // Removes every pin, including the non-event pins filtered out above, and it is skipped if
        // the sync threw.
        eventPriorityPinDao.deleteAll()
    }

}
