package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector

// Maps every incoming value to an "UPDATE_MEMORIALDAYS" reload event; the value itself is ignored.
class MemorialDayUpdateEmitter<T>(
    private val downstream: FlowCollector<HomeScreenViewModel.ReloadEvent>,
) : FlowCollector<T> {
    /**
     * One event per upstream value, so repeated values each trigger their own reload.
     */
    override suspend fun emit(value: T) {
        downstream.emit(HomeScreenViewModel.ReloadEvent("UPDATE_MEMORIALDAYS"))
    }
}
