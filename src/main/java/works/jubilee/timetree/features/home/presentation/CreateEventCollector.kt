/*
 * Turns every new-event notification into one reload event tagged CREATE_EVENT.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.data.state.CalendarChangeFlows

internal class CreateEventCollector(
    private val downstream: FlowCollector<HomeScreenViewModel.ReloadEvent>
) : FlowCollector<CalendarChangeFlows.NewEvent> {
    override suspend fun emit(value: CalendarChangeFlows.NewEvent) {
        // The notification's own data is ignored, so every event created yields exactly one
        // reload.
        downstream.emit(HomeScreenViewModel.ReloadEvent("CREATE_EVENT"))
    }
}
