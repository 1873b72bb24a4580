/*
 * Suspending step that upserts the response events together with the failed events through the
 * event repository.
 */
package works.jubilee.timetree.repository.event

import kotlinx.coroutines.rx2.await

import kotlinx.coroutines.CoroutineScope

import works.jubilee.timetree.db.OvenEvent

internal class UpsertFailedCoroutine(
    private val repository: EventRepository,
    private val responseEvents: List<OvenEvent>,
    private val failedEvents: Set<OvenEvent>
) {
    /**
     * The two collections are concatenated with the response events first. await suspends until
     * the upsert completes and rethrows any error.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.eventRepository().upsert(
            responseEvents + failedEvents
        ).await()
    }
}
