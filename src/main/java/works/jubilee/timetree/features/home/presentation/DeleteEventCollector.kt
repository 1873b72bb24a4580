/*
 * Turns every deleted-event notification into one reload event tagged DELETE_EVENT.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarChangeFlows

internal class DeleteEventCollector(
    private val downstream: FlowCollector<HomeScreenViewModel.ReloadEvent>
) : FlowCollector<CalendarChangeFlows.DeletedEvent> {
    override suspend fun emit(value: CalendarChangeFlows.DeletedEvent) {
        // The notification's contents are never inspected, so any delete triggers exactly one
        // reload.
        downstream.emit(HomeScreenViewModel.ReloadEvent("DELETE_EVENT"))
    }
}
