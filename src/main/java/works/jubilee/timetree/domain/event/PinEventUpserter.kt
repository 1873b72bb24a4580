package works.jubilee.timetree.domain.event

import app.entity.EventPriorityPinEntity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import works.jubilee.timetree.data.database.TimeTreeDatabase
import works.jubilee.timetree.repository.calendar.CalendarItem

/**
 * Upserts the priority pin of one calendar item.
 */
class PinEventUpserter @Inject constructor(
    timeTreeDatabase: TimeTreeDatabase
) : suspend (CalendarItem) -> Unit {
    /**
     * The DAO is fetched once at construction and reused for every call.
     */
    private val eventPriorityPinDao = timeTreeDatabase.eventPriorityPinDao()

    /**
     * The item's pinnedAt becomes the pin's pinnedAt, so pins order by pin time.
     */
    private fun CalendarItem.toPriorityPin(): EventPriorityPinEntity {
        return EventPriorityPinEntity(
            eventId = this.id,
            pinnedAt = this.pinnedAt,
            type = this.type.id
        )
    }

    override suspend operator fun invoke(calendarEvent: CalendarItem) {
        // The DAO write runs on the IO dispatcher, never on the caller's thread.
        withContext(Dispatchers.IO) {
            val pin = calendarEvent.toPriorityPin()
            eventPriorityPinDao.upsert(pin)
        }
    }

}
