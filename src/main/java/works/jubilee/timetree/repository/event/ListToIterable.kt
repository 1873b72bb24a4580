/*
 * Adapts an event list to an Iterable by returning that same list unchanged.
 */
package works.jubilee.timetree.repository.event

import works.jubilee.timetree.db.OvenEvent

internal object ListToIterable : (List<OvenEvent>) -> Iterable<OvenEvent> {
    override fun invoke(events: List<OvenEvent>): Iterable<OvenEvent> {
        return events
    }
}
