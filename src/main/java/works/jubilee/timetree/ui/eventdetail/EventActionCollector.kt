/*
 * Collects event actions for the given lifecycle owner. For each action that targets the
 * fragment's current event, it opens the related-info assist dialog and shows any failure as a
 * dialog or toast.
 */
package works.jubilee.timetree.ui.eventdetail

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import works.jubilee.timetree.core.error.showErrorAsDialogOrToast

internal class EventActionCollector(
	private val fragment: EventDetailBaseFragment<*>
): suspend (CoroutineScope, LifecycleOwner) -> Unit {
	override suspend fun invoke(scope: CoroutineScope, owner: LifecycleOwner) {
		fragment.eventActionHandler.eventActionFlow(owner) { action ->
			// ignore when event id is different
			if (action.event.id != fragment.event.id) {
				return@eventActionFlow
			}

			fragment.showEventRelatedInfoAiAssistDialog(
				activity = fragment.requireActivity(),
				event = action.event,
				onFailure = { e -> fragment.showErrorAsDialogOrToast(e) },
			)

		}
	}
}
