/*
 * Turns domain paging data into item data paging data by routing each upstream emission through a
 * MappedCollector; nothing runs until collected.
 */
package works.jubilee.timetree.features.album.ui

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import app.domain.mediacontent.MediaContentDomainModel
import works.jubilee.timetree.features.album.domain.MediaContentItemData

class MappedFlow(
    private val upstream: Flow<PagingData<MediaContentDomainModel>>,
    private val viewModel: AlbumViewModel,
) : Flow<PagingData<MediaContentItemData>> {
    override suspend fun collect(collector: FlowCollector<PagingData<MediaContentItemData>>) {
        upstream.collect(MappedCollector(collector, viewModel))
    }
}
