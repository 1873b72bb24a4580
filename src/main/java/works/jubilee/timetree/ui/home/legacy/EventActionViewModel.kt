/*
 * Holds at most one pending event action in a state flow and hands it to a callback tied to a
 * lifecycle owner. The collector clears the value after the callback runs, so a handled action is
 * not delivered again on a later start.
 */
package works.jubilee.timetree.ui.home.legacy

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableStateFlow
import works.jubilee.timetree.core.coroutines.repeatOnStarted
import works.jubilee.timetree.core.coroutines.whileStarted
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.repository.event.EventFilter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class EventActionViewModel @Inject constructor() {
  internal val _targetEventFlow = MutableStateFlow<OvenEventAction?>(null)
  private val targetEventFlow = _targetEventFlow

  fun eventActionFlow(lifecycleOwner: LifecycleOwner, action: suspend (OvenEventAction) -> Unit) {
    lifecycleOwner.repeatOnStarted {
      targetEventFlow.whileStarted(lifecycleOwner.lifecycleScope, 1)
        .collect(EventActionCollector(action, this@EventActionViewModel))
    }
  }

  fun queueEventAction(eventAction: OvenEventAction) {
    // Overwrites any unhandled action. StateFlow ignores a value equal to the current one, so
    // queueing an equal Created or Updated twice before it is cleared emits only once.
    _targetEventFlow.value = eventAction
  }

  sealed class OvenEventAction(open val event: OvenEvent) {
    data class Created(override val event: OvenEvent, val searchFilter: EventFilter? = null) : OvenEventAction(event)
    data class Updated(override val event: OvenEvent) : OvenEventAction(event)
  }
}
