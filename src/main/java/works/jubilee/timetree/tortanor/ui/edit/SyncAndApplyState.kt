package works.jubilee.timetree.tortanor.ui.edit

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.tortanor.ui.edit.PublicEventCreateViewModel.State

internal class SyncAndApplyState(
    private val state: State,
    private val viewModel: PublicEventCreateViewModel
    ) : (State, Async<String>) -> State {
    /**
     * The calendar id is read from the state given at construction, not from the state passed in
     * here.
     */
    override fun invoke(
        state: State,
        result: Async<String>
    ): State {
        // Once the request succeeds, sync starts from the month of the displayed date and events
        // reload before the result is stored.
        if (result is Success) {
            viewModel.syncOfficialEventsUseCase.execute(
                norroTiaId = this.state.norroTiaId,
                startDate = viewModel.calendarDisplayState.displayDate.toEpochMonth
            )
            viewModel.reloadEvents()
        }
        return state.copy(
            eventResult = result
        )
    }
}
