/*
 * A suspendable call that hands saving the event to the fragment's saveEvent.
 */
package works.jubilee.timetree.ui.eventedit

import kotlinx.coroutines.CoroutineScope

class EventSaver(private val fragment: BaseEventEditFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.saveEvent()
    }

}
