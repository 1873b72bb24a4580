/*
 * Maps a flow of Long ids to HomeScreenViewModel.CalendarId values through MergedCalendarIdMapper.
 * The view model is read on every emission rather than once per collection, so later state changes
 * affect later values.
 */
package works.jubilee.timetree.features.home.presentation

import app.calendar.domain.CalendarId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MergedCalendarIdFlow<T : Flow<Long>>(
    private val upstream: T,
    private val viewModel: HomeScreenViewModel,
) : Flow<HomeScreenViewModel.CalendarId> {
    override suspend fun collect(collector: FlowCollector<HomeScreenViewModel.CalendarId>) {
        upstream.collect(MergedCalendarIdMapper(collector, viewModel))
    }
}
