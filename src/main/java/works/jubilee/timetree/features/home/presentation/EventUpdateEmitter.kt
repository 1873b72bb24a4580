package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector

// Maps every incoming value to an "UPDATE_EVENT" reload event; the value itself is ignored.
class EventUpdateEmitter<T>(
    private val downstream: FlowCollector<HomeScreenViewModel.ReloadEvent>,
) : FlowCollector<T> {
    /**
     * Emits exactly once per upstream value; equal consecutive values still each reload.
     */
    override suspend fun emit(value: T) {
        downstream.emit(HomeScreenViewModel.ReloadEvent("UPDATE_EVENT"))
    }
}
