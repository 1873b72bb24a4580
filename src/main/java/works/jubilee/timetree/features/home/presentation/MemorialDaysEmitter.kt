/*
 * Maps every upstream value, whatever it holds, to one UPDATE_MEMORIALDAYS reload event, so the
 * value's content is discarded.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector

class MemorialDaysEmitter<T>(private val collector: FlowCollector<HomeScreenViewModel.ReloadEvent>) : FlowCollector<T> {
   override suspend fun emit(value: T) {
        collector.emit(HomeScreenViewModel.ReloadEvent("UPDATE_MEMORIALDAYS"))
    }
}
