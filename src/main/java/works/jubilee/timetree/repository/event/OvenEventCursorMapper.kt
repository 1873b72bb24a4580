package works.jubilee.timetree.repository.event

import android.database.Cursor
import works.jubilee.timetree.db.OvenEvent

/**
 * Entity columns must start at index 0, so 20 entity columns put the timestamp at index 20.
 */
private class OvenEventCursorMapper(
        private val repository: EventRepository
) : (Cursor) -> OvenEvent {
    // The activity timestamp is the extra column selected after all entity columns.
    override fun invoke(it: Cursor) = repository.dao.readEntity(it, 0).apply {
        latestEventActivityUpdatedAt = it.getLong(repository.dao.allColumns.size)
    }
}
