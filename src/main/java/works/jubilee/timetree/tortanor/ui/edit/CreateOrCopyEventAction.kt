/*
 * Submits the edited event and returns the string produced by either the copy or the create call.
 */
package works.jubilee.timetree.tortanor.ui.edit

import app.event.TortaNorRequestParam
import works.jubilee.timetree.tortanor.ui.edit.PublicEventCreateViewModel.State

internal class CreateOrCopyEventAction(
    private val state: State,
    private val viewModel: PublicEventCreateViewModel,
    private val requestParam: TortaNorRequestParam
) {
    /**
     * Copying needs both COPY mode and at least one image, so a COPY with no images goes through
     * the create use case instead.
     */
    suspend operator fun invoke(): String = if(state.editType == EventEditMode.COPY && state.imageUris.isNotEmpty()) {
        viewModel.copyPublicEvent(state.norroTiaId, state.publicEventId.toString(), requestParam)
    } else {
        viewModel.createTortaNorUseCase.execute(state.norroTiaId, requestParam)
    }
}
