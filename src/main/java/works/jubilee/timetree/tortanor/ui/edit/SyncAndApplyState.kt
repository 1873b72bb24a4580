package works.jubilee.timetree.tortanor.ui.edit

import app.lifecycle.c_2
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.tortanor.ui.edit.PublicEventCreateViewModel.State

internal class SyncAndApplyState(
    private val state: State,
    private val viewModel: PublicEventCreateViewModel
    ) : (State, c_2<String>) -> State {
    /**
     * The calendar id is read from the state given at construction, not from the state passed in
     * here.
     */
    override fun invoke(
        state: State,
        result: c_2<String>
    ): State {
        // Sync starts from the month of the displayed date. Events reload before the result is
        // stored.
        viewModel.syncOfficialEventsUseCase.execute(
            norroTiaId = this.state.norroTiaId,
            startDate = viewModel.calendarDisplayState.displayDate.toEpochMonth
        )
        viewModel.reloadEvents()
        return state.copy(
            eventResult = result
        )
    }
}
