/*
 * On every Unit signal, sets the view model's action back to a newly built IdleViewAction, since
 * the emitted value carries no data.
 */
package works.jubilee.timetree.features.album.ui

import kotlinx.coroutines.flow.FlowCollector

internal class ResetProgressCollector(
    private val viewModel: AlbumViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(reset: Unit) {
        val action = AlbumViewModel.ViewAction.IdleViewAction()
        viewModel.setState { copy(action = action) }
    }
}
