/*
 * Exposes every stored priority pin as a DAO Flow, with no filtering by type or calendar, so
 * observers see each change to the pin table.
 */
package works.jubilee.timetree.domain.event

import app.entity.EventPriorityPinEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import works.jubilee.timetree.data.database.TimeTreeDatabase

class EventPriorityPinLoader @Inject constructor(
    timeTreeDatabase: TimeTreeDatabase
) : () -> Flow<List<EventPriorityPinEntity>> {
    private val eventPriorityPinDao = timeTreeDatabase.eventPriorityPinDao()

    override operator fun invoke(): Flow<List<EventPriorityPinEntity>> {
        return eventPriorityPinDao.loadAll()
    }

}
