/*
 * Suspending wrapper that posts one calendar's events through the second event repository and
 * returns the events that the call emits.
 */
package works.jubilee.timetree.repository.event

import kotlinx.coroutines.rx2.await

import kotlinx.coroutines.CoroutineScope

import works.jubilee.timetree.db.OvenEvent

internal class PostEventsCoroutine(
    private val repository: EventRepository,
    private val calendarId: Long,
    private val ovenEvents: List<OvenEvent>
) {
    /**
     * The scope argument is unused. await suspends until the Single emits and rethrows its error
     * if it fails.
     */
    suspend operator fun invoke(scope: CoroutineScope): List<OvenEvent> {
        return repository.eventRepository2().postEvents(
            calendarId,
            ovenEvents
        ).await()
    }
}
