/*
 * Runs an event update through UpdateEventAction and stores its async result in syncAsync; only
 * when that result is a Success does it also sync the official events for the month currently on
 * display.
 */
package works.jubilee.timetree.tortanor.ui.edit

import app.norrotia.model.TortaNorRequestParam
import works.jubilee.timetree.core.datetime.toEpochMonth
import com.airbnb.mvrx.Success

internal class SyncPublicEventsAction constructor(
        private val model: PublicEventEditViewModel,
        private val state: PublicEventEditViewModel.PublicEventEditState,
        private val request: TortaNorRequestParam
) {
    operator fun invoke() {
        with(model) {
            UpdateEventAction(model, state, request).execute {
                // Re-sync the events of the displayed month before storing the result.
                if (it is Success) model.syncOfficialEventsUseCase.execute(state.norroTiaId, model.calendarDisplayState.displayDate.toEpochMonth)
                // The result is stored whatever its outcome, so a result other than Success also
                // ends up in syncAsync.
                copy(syncAsync = it)
            }
        }
    }
}
