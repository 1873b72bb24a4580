/*
 * Maps each paging data emission from domain models to item data with a MediaItemLoader bound to
 * the view model, then emits it.
 */
package works.jubilee.timetree.features.album.ui

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector

import app.domain.mediacontent.MediaContentDomainModel
import works.jubilee.timetree.features.album.domain.MediaContentItemData

class MappedCollector(
    private val collector: FlowCollector<PagingData<MediaContentItemData>>,
    private val viewModel: AlbumViewModel,
) : FlowCollector<PagingData<MediaContentDomainModel>> {
    override suspend fun emit(value: PagingData<MediaContentDomainModel>) {
        // The loader runs on items as their pages load, not during this emit.
        collector.emit(
            value = value.map(
                MediaItemLoader(viewModel),
            ),
        )
    }
}
