/*
 * Callback that stores a fetched event list in the repository's event cache, keyed by the calendar
 * ids and the begin and end range given at construction.
 */
package works.jubilee.timetree.repository.event

import works.jubilee.timetree.db.OvenEvent

internal class CacheSaveAction(
    private val enableSaveCache: Boolean,
    private val repository: EventRepository,
    private val calendarIds: List<Long>,
    private val begin: Long,
    private val end: Long
) : (List<OvenEvent>) -> Unit {
    override fun invoke(events: List<OvenEvent>) {
        // When caching is disabled, the events are dropped with no side effect.
        if (enableSaveCache) {
            repository.eventCache().add(
                calendarIds,
                begin,
                end,
                events
            )
        }
    }
}
