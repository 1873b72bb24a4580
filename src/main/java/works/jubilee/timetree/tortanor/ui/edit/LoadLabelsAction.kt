/*
 * Fetches the calendar's labels and turns each one into a NorroTiaLabel, with a themed color and
 * hint resource worked out from its color string, then stores the list in the edit state.
 */
package works.jubilee.timetree.tortanor.ui.edit

import kotlinx.coroutines.CoroutineScope

internal class LoadLabelsAction(
    private val viewModel: PublicEventEditViewModel,
    private val state: PublicEventEditViewModel.PublicEventEditState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val labels = viewModel.norroTiaRepository.getNorroTiaLabels(state.norroTiaId)
            .map { label ->
                NorroTiaLabel(
                    id = label.labelId.toInt(),
                    color = label.color,
                    colorInt = viewModel.publicEventHelper.getThemedColor(label.color),
                    name = label.name,
                    hintResId = viewModel.publicEventHelper.getHintResourceId(label.color),
                )
            }
        // The new list replaces any labels already in the state instead of merging with them.
        viewModel.updateState { copy(labels = labels) }
    }
}
