/*
 * Wraps a flow of domain model lists so collectors receive item data lists. Nothing runs until
 * collect is called, and each collect collects upstream again.
 */
package works.jubilee.timetree.features.album.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import app.domain.mediacontent.MediaContentDomainModel
import works.jubilee.timetree.features.album.domain.MediaContentItemData

class ConvertedListFlow(
    private val upstream: Flow<List<MediaContentDomainModel>>,
    private val viewModel: AlbumViewModel,
) : Flow<List<MediaContentItemData>> {
    override suspend fun collect(collector: FlowCollector<List<MediaContentItemData>>) {
        upstream.collect(ConvertedListCollector(collector, viewModel))
    }
}
