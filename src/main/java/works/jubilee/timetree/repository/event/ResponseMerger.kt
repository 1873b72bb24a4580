/*
 * Reconciles a server response with the events that were sent. Returned events are marked synced,
 * and sent events that are absent from the response are marked failed. Both groups are returned
 * together with the chunk flag.
 */
package works.jubilee.timetree.repository.event

import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.setSyncComplete
import works.jubilee.timetree.db.setSyncFail

internal class ResponseMerger(
    private val ovenEvents: List<OvenEvent>,
    private val repository: EventRepository,
    private val chunk: Boolean
) : (List<OvenEvent>) -> Pair<List<OvenEvent>, Boolean> {
    override fun invoke(responseEvents: List<OvenEvent>): Pair<List<OvenEvent>, Boolean> {
        // Every response event is marked complete and has imported cleared.
        for (event in responseEvents) {
            event.setSyncComplete()
            event.imported = false
        }
        // Requested events missing from the response are marked as failed
        val failedEvents = ovenEvents.toSortedSet(repository.compareById)
            .subtract(responseEvents.toSortedSet(repository.compareById))
        for (event in failedEvents) {
            event.setSyncFail()
        }
        // Response events come first, followed by the failed ones in comparator order.
        return Pair(responseEvents + failedEvents, chunk)
    }
}
