/*
 * Maps a label onto the edit state, copying its color and falling back to a color-based hint
 * string when the label text is empty.
 */
package works.jubilee.timetree.tortanor.ui.edit

import works.jubilee.timetree.tortanor.ui.edit.PublicEventCreateViewModel.State

internal class ApplyLabelState(
    private val label: NorroTiaLabel,
    private val viewModel: PublicEventCreateViewModel
) : (State) -> State {
    override fun invoke(state: State): State = state.copy(
        selectedLabel = label,
        color = label.color,
        labelName = label.label.ifEmpty { viewModel.publicEventHelper.getHintString(label.color) }
    )
}
