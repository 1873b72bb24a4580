/*
 * Takes each emitted activities UI state and passes only its current tab to the downstream
 * collector, one emission per state.
 */
package works.jubilee.timetree.activities.ui

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.activities.ui.ActivitiesViewModel.Tab as ActivitiesTab
import works.jubilee.timetree.activities.ui.ActivitiesViewModel.State as ActivitiesUiState

internal class CurrentTabCollector(
    private val downstream: FlowCollector<ActivitiesTab>,
) : FlowCollector<ActivitiesUiState> {
    override suspend fun emit(value: ActivitiesUiState) {
        downstream.emit(value.currentTab)
    }
}
