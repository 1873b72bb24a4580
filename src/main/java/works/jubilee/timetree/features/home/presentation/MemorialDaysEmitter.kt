package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector

/**
 * The incoming value is discarded, so each one becomes the same fixed reload source.
 */
class MemorialDaysEmitter<T>(private val collector: FlowCollector<HomeScreenViewModel.ReloadSource>) : FlowCollector<T> {
   override suspend fun emit(value: T) {
        collector.emit(HomeScreenViewModel.ReloadSource("UPDATE_MEMORIALDAYS"))
    }
}
