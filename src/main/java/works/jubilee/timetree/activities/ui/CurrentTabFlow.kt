/*
 * Maps each state emitted by the source flow to its currentTab and emits once per state without
 * dropping repeats; each collector collects the source again.
 */
package works.jubilee.timetree.activities.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.activities.ui.ActivitiesViewModel.Tab as ActivitiesTab
import works.jubilee.timetree.activities.ui.ActivitiesViewModel.State as ActivitiesUiState

// Flow<ActivitiesTab>
internal class CurrentTabFlow(private val source: Flow<ActivitiesUiState>) : Flow<ActivitiesTab> {
    override suspend fun collect(collector: FlowCollector<ActivitiesTab>) {
        source.collect { collector.emit(it.currentTab) }
    }
}
