/*
 * Copies each emitted loading flag into the view model's isLoading state, with one setState call
 * per value.
 */
package works.jubilee.timetree.features.album.ui

import kotlinx.coroutines.flow.FlowCollector

internal class LoadingFlagCollector(
    private val viewModel: AlbumViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(loading: Boolean) {
        viewModel.setState { copy(isLoading = loading) }
    }
}
