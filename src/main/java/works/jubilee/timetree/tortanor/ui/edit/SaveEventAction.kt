package works.jubilee.timetree.tortanor.ui.edit

import com.airbnb.mvrx.Success
import kotlinx.coroutines.CoroutineScope
import works.jubilee.timetree.core.datetime.toEpochMonth
import app.norrotia.model.TortaNorRequestParam

internal class SaveEventAction(
    private val viewModel: PublicEventEditViewModel,
    private val state: PublicEventEditViewModel.PublicEventEditState,
    private val request: TortaNorRequestParam,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val saveAction = CopyOrCreateEventAction(viewModel, state, request)
        with(viewModel) {
            // Once the save succeeds, before the result is stored, the calendar's events are synced
            // for the displayed month and the referrer event is logged.
            suspend { saveAction() }.execute { async ->
                // Runs on every state change of the request
                if (async is Success) {
                    viewModel.syncOfficialEventsUseCase.execute(
                        this@SaveEventAction.state.norroTiaId,
                        viewModel.calendarDisplayState.displayDate.toEpochMonth
                    )
                    viewModel.logReferrerEvent()
                }
                // The result is stored only after the sync and the logging have returned.
                copy(saveResult = async)
            }
        }
    }
}
