/*
 * Saves a calendar entry's pin state by building a pin record from its id, pinnedAt and type id.
 * The record is upserted through the DAO on the IO dispatcher, so a save for an existing entry
 * updates it instead of failing.
 */
package works.jubilee.timetree.domain.event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import works.jubilee.timetree.data.database.TimeTreeDatabase
import works.jubilee.timetree.repository.calendar.CalendarEntry
import app.entity.EventPriorityPinEntity
import javax.inject.Inject

class PinnedEventSaver @Inject constructor(timeTreeDatabase: TimeTreeDatabase) : suspend (CalendarEntry) -> Unit {

    private val eventPriorityPinDao = timeTreeDatabase.eventPriorityPinDao()

    private fun CalendarEntry.toPinEntry(): EventPriorityPinEntity {
        return EventPriorityPinEntity(id, pinnedAt, type.id)
    }

    override suspend operator fun invoke(calendarEvent: CalendarEntry) {
        withContext(Dispatchers.IO) {
            eventPriorityPinDao.upsert(calendarEvent.toPinEntry())
        }
    }
}
