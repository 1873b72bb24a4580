/*
 * Chooses how the edited event is saved and returns the String that the chosen call yields.
 */
package works.jubilee.timetree.tortanor.ui.edit

import app.norrotia.model.TortaNorRequestParam

internal class CopyOrCreateEventAction(
    private val viewModel: PublicEventEditViewModel,
    private val state: PublicEventEditViewModel.PublicEventEditState,
    private val request: TortaNorRequestParam,
) {
    suspend operator fun invoke(): String {
        // Only a copy that has images uses the copy call, with the source event id; every other
        // case creates a new event from the request.
        return if (state.editType == EditMode.COPY && state.imageUris.isNotEmpty()) {
            viewModel.copyPublicEvent.invoke(
                publicCalId = state.norroTiaId,
                publicEventId = state.publicEventId.toString(),
                request = request
            )
        } else {
            viewModel.createTortaNorUseCase.execute(state.norroTiaId, request)
        }
    }
}
