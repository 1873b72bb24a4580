/*
 * Marks a successfully synced event complete and wraps it, together with its last-event flag, into
 * a result triple with no error.
 */
package works.jubilee.timetree.repository.event

import kotlin.Triple

import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.isSyncDelete
import works.jubilee.timetree.db.setSyncComplete

internal object SyncCompleteMapper : (Pair<OvenEvent, Boolean>) -> Triple<OvenEvent, Boolean, Throwable?> {

    override fun invoke(pair: Pair<OvenEvent, Boolean>): Triple<OvenEvent, Boolean, Throwable?> {
        val event = pair.first
        val lastEvent = pair.second

        event.setSyncComplete()
        // An event whose sync was a deletion is also stamped as deactivated at the current
        // wall-clock time.
        if (event.isSyncDelete()) {
            event.deactivatedAt = System.currentTimeMillis()
        }

        return Triple(event, lastEvent, null)
    }

}
