/*
 * Sends the edit of event publicEventId in calendar norroTiaId through the update use case and
 * runs it with the view model's execute, which records its Async result in createOrUpdateEvent;
 * after a success it resyncs official events for the displayed month.
 */
package works.jubilee.timetree.tortanor.ui.edit

import app.event.TortaNorRequestParam
import kotlinx.coroutines.CoroutineScope
import works.jubilee.timetree.core.datetime.toEpochMonth

internal class UpdateEventEffect(private val viewModel: PublicEventCreateViewModel,
                                 private val state: PublicEventCreateViewModel.State,
                                 private val request: TortaNorRequestParam) :
    suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val update: suspend () -> Unit = {
      viewModel.updateOfficialEventsUseCase.execute(state.norroTiaId, state.publicEventId,
          request)
    }
    // with(viewModel) brings the view model's execute extension into scope for the suspend lambda.
    with(viewModel) {
      update.execute { unit: com.airbnb.mvrx.Async<Unit> ->
        // sync uses the captured state, the copy uses the current one
        if (unit is com.airbnb.mvrx.Success) {
          viewModel.syncOfficialEventsUseCase.execute(this@UpdateEventEffect.state.norroTiaId,
              viewModel.calendarDisplayState.displayDate.toEpochMonth)
        }
        copy(createOrUpdateEvent = unit)
      }
    }
  }
}
