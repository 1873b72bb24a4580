/*
 * Flow of calendar models built on a flow of home-screen states, which it collects through a
 * NonNullCalendarCollector that wraps the caller's collector.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

// Emits the calendar of each state, skipping states that have none
class NonNullCalendarFlow(private val source: Flow<HomeScreenState>) : Flow<HomeCalendarModel> {
    override suspend fun collect(collector: FlowCollector<HomeCalendarModel>) {
        // Each collect call starts a new collection of source, so upstream work runs once per
        // collector.
        source.collect(NonNullCalendarCollector(collector))
    }
}
