/*
 * Sends the edited request to update an existing event, found by the calendar id and event id in
 * the state.
 */
package works.jubilee.timetree.tortanor.ui.edit

import app.norrotia.model.TortaNorRequestParam

internal class UpdateEventAction(
    private val viewModel: PublicEventEditViewModel,
    private val state: PublicEventEditViewModel.PublicEventEditState,
    private val request: TortaNorRequestParam,
) {
    suspend operator fun invoke() {
        viewModel.updateOfficialEventsUseCase.execute(state.norroTiaId, state.publicEventId, request)
    }
}
