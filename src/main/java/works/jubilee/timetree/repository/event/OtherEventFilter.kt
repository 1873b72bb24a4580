/*
 * Predicate that keeps every event whose id differs from currentEventId, so only that one event is
 * excluded.
 */
package works.jubilee.timetree.repository.event

import works.jubilee.timetree.db.OvenEvent

internal class OtherEventFilter(
    private val currentEventId: String
) : (OvenEvent) -> Boolean {
    override fun invoke(event: OvenEvent): Boolean {
        return event.id != currentEventId
    }
}
