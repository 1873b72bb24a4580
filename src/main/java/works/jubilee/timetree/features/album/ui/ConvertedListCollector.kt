/*
 * Converts each emitted list of media content domain models into item data through the view model
 * and emits the result downstream.
 */
package works.jubilee.timetree.features.album.ui

import kotlinx.coroutines.flow.FlowCollector

import app.domain.mediacontent.MediaContentDomainModel
import works.jubilee.timetree.features.album.domain.MediaContentItemData

class ConvertedListCollector(
    private val collector: FlowCollector<List<MediaContentItemData>>,
    private val viewModel: AlbumViewModel,
) : FlowCollector<List<MediaContentDomainModel>> {
    override suspend fun emit(value: List<MediaContentDomainModel>) = collector.emit(
        buildList(value.size) {
            for (v in value) {
                // The output keeps the order and size of the input, so an empty input emits an
                // empty list.
                add(viewModel.toMediaContentItemData(v))
            }
        },
    )
}
