package works.jubilee.timetree.ui.home.legacy

import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector class for handling an event action.
 *
 * This class implements the FlowCollector interface and is responsible for collecting and processing an OvenEventAction.
 * After a non-null action has been handled, the queued action is cleared.
 */
internal class EventActionCollector(
  private val action: suspend (EventActionViewModel.OvenEventAction) -> Unit,
  private val viewModel: EventActionViewModel,
) : FlowCollector<EventActionViewModel.OvenEventAction?> {

  override suspend fun emit(value: EventActionViewModel.OvenEventAction?) {
    value?.let {
      action(it)
      // Cleared only after the action returns, so a restarted collection does not repeat it; if
      // the action throws, it stays queued.
      viewModel._targetEventFlow.value = null
    }
  }
}
