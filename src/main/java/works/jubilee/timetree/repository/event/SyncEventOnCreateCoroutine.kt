/*
 * Suspending step that triggers a sync of the whole calendar of the created event through the sync
 * service.
 */
package works.jubilee.timetree.repository.event

import kotlinx.coroutines.CoroutineScope

import works.jubilee.timetree.db.OvenEvent

internal class SyncEventOnCreateCoroutine(
    private val repository: EventRepository,
    private val event: OvenEvent
) {
    /**
     * The scope argument is unused, and only calendarId is read from the event.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        repository.ovenSyncService.get().syncEvent(event.calendarId)
    }
}
