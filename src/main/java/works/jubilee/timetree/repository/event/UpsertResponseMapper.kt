/*
 * Persists the event list from the pair, then emits the same pair once the upsert completes.
 */
package works.jubilee.timetree.repository.event

import io.reactivex.SingleSource

import works.jubilee.timetree.db.OvenEvent

internal class UpsertResponseMapper(
    private val repository: EventRepository
) : (Pair<List<OvenEvent>, Boolean>) -> SingleSource<out Pair<List<OvenEvent>, Boolean>> {
    override fun invoke(it: Pair<List<OvenEvent>, Boolean>): SingleSource<out Pair<List<OvenEvent>, Boolean>> {
        // toSingleDefault converts the completion into a Single, so downstream steps still receive
        // the chunk flag alongside the events.
        return repository.eventRepository().upsert(it.first).toSingleDefault(it)
    }
}
