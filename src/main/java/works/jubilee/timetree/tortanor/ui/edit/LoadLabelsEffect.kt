/*
 * Loads the labels of calendar norroTiaId from the repository, turns each into a NorroTiaLabel
 * whose colour fields come from publicEventHelper, and stores the list in labelCandidates.
 */
package works.jubilee.timetree.tortanor.ui.edit

import kotlinx.coroutines.CoroutineScope
import works.jubilee.timetree.domain.cyranix.model.NorroTiaLabelDomainModel

internal class LoadLabelsEffect(private val viewModel: PublicEventCreateViewModel,
                                private val state: PublicEventCreateViewModel.State) :
    suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Each label's colour goes through three helper lookups. Arguments are positional, so their
    // order must match NorroTiaLabel's constructor.
    val calendarLabels =
        viewModel.norroTiaRepository.getNorroTiaLabels(state.norroTiaId).map { labelModel: NorroTiaLabelDomainModel ->
          NorroTiaLabel(
              labelModel.labelId,
              viewModel.publicEventHelper.getLabelColor(labelModel.color),
              viewModel.publicEventHelper.getThemedColor(labelModel.color),
              labelModel.label,
              viewModel.publicEventHelper.getHintResourceId(labelModel.color)
          )
        }
    // The list is fully built before setState, so the reducer only swaps in a ready value; an
    // empty label list gives empty candidates.
    viewModel.setState {
      copy(labelCandidates = calendarLabels)
    }
  }
}
