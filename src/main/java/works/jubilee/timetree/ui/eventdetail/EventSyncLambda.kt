/*
 * A suspending callback that syncs the calendar of the fragment's current event; the scope is not
 * used.
 */
package works.jubilee.timetree.ui.eventdetail

import kotlinx.coroutines.CoroutineScope

internal class EventSyncLambda(
	private val fragment: EventDetailBaseFragment
): suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		fragment.ovenSyncService.syncEvent(fragment.event.calendarId)
	}
}
