/*
 * Exposes every stored pin record as a Flow straight from the DAO's loadAll. No filtering or
 * mapping is applied here.
 */
package works.jubilee.timetree.domain.event

import app.entity.EventPriorityPinEntity
import kotlinx.coroutines.flow.Flow
import works.jubilee.timetree.data.database.TimeTreeDatabase
import javax.inject.Inject

class PinnedEventsLoader @Inject constructor(timeTreeDatabase: TimeTreeDatabase) : () -> Flow<List<EventPriorityPinEntity>> {

    private val eventPriorityPinDao = timeTreeDatabase.eventPriorityPinDao()

    override operator fun invoke(): Flow<List<EventPriorityPinEntity>> = eventPriorityPinDao.loadAll()
}
