package works.jubilee.timetree.tortanor.ui.edit

import app.event.TortaNorRequestParam
import kotlinx.coroutines.CoroutineScope
import works.jubilee.timetree.core.datetime.toEpochMonth

/**
 * Creates the event, then, once it succeeds, resyncs the displayed month's official events, and
 * stores the create result in createEvent.
 */
internal class CreateEventEffect(private val viewModel: PublicEventCreateViewModel,
                                 private val state: PublicEventCreateViewModel.State,
                                 private val request: TortaNorRequestParam) :
    suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope): Unit {
    val action = CreateEventAction(state, viewModel, request)
    val reducer = SyncAndApplyState(viewModel, state)
    with(viewModel) {
      action.execute(reducer = reducer)
    }
  }

  private class CreateEventAction(private val state: PublicEventCreateViewModel.State,
                                  private val viewModel: PublicEventCreateViewModel,
                                  private val request: TortaNorRequestParam) :
      suspend () -> Unit {
    override suspend fun invoke(): Unit {
      viewModel.createTortaNorUseCase.execute(state.norroTiaId, request)
    }
  }

  private class SyncAndApplyState(private val viewModel: PublicEventCreateViewModel,
                                  private val state: PublicEventCreateViewModel.State) :
      (PublicEventCreateViewModel.State, com.airbnb.mvrx.Async<Unit>) -> PublicEventCreateViewModel.State {
    override fun invoke(state: PublicEventCreateViewModel.State,
                        unit: com.airbnb.mvrx.Async<Unit>): PublicEventCreateViewModel.State {
      // The calendar id comes from the state captured at construction; the copy below starts from
      // the state passed in, so newer fields survive. The sync runs only once the create succeeds.
      if (unit is com.airbnb.mvrx.Success) {
        viewModel.syncOfficialEventsUseCase.execute(this.state.norroTiaId,
            viewModel.calendarDisplayState.displayDate.toEpochMonth)
      }
      return state.copy(createEvent = unit)
    }
  }
}
