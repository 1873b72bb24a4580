package works.jubilee.timetree.activities.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.activities.ui.ActivitiesViewModel.ActivitiesTab
import works.jubilee.timetree.activities.ui.ActivitiesViewModel.ActivitiesUiState

/**
 * Each collect starts a fresh collection of source, and nothing is shared or cached between
 * collectors.
 */
internal class CurrentTabFlow(
    private val source: Flow<ActivitiesUiState>,
) : Flow<ActivitiesTab> {
    override suspend fun collect(collector: FlowCollector<ActivitiesTab>) {
        source.collect(CurrentTabCollector(collector))
    }
}
