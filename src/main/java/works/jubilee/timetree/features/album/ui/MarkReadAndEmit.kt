package works.jubilee.timetree.features.album.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// Marks the given media content as read and emits the use case's result.
class MarkReadAndEmit(
    private val viewModel: AlbumViewModel,
) : suspend (FlowCollector<Any?>, Long) -> Unit {
    /**
     * flowOf takes its value eagerly, so the use case finishes before the collector receives its
     * single result.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, id: Long) {
        collector.emitAll(
            flowOf(
                value = viewModel.putMediaContentReadMarkerUseCase(
                    listOf(id),
                )
            )
        )
    }
}
