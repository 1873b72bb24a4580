/*
 * Turns every updated-event notification into one reload event tagged UPDATE_EVENT.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarChangeFlows

internal class UpdateEventCollector(
    private val downstream: FlowCollector<HomeScreenViewModel.ReloadEvent>
) : FlowCollector<CalendarChangeFlows.UpdatedEvent> {
    override suspend fun emit(value: CalendarChangeFlows.UpdatedEvent) {
        // The notification's contents are never inspected, so any update triggers exactly one
        // reload.
        downstream.emit(HomeScreenViewModel.ReloadEvent("UPDATE_EVENT"))
    }
}
