/*
 * For each view state, looks up the displayed month's events in the view model's
 * calendarEventsFlow cache. When they are absent, it loads and caches them, then emits the bundle
 * downstream. DistinctStateComparator empties the same cache on a calendar switch or reload, which
 * this loader reads as a reset.
 */
package works.jubilee.timetree.ui.home

import works.jubilee.timetree.core.datetime.toEpochMonth
import kotlinx.coroutines.flow.FlowCollector

internal class MonthEventsLoader(
    private val collector: FlowCollector<CalendarViewModel.EventsByMonth>,
    private val viewModel: CalendarViewModel
) : FlowCollector<CalendarViewModel.CalendarViewState> {

    override suspend fun emit(value: CalendarViewModel.CalendarViewState) {
        // Throws when displayedDate is null.
        val displayedMonth = requireNotNull(value.displayedDate).toEpochMonth
        // An empty cache is passed to loadEvents as forceReset.
        val isPageChanged = viewModel.calendarEventsFlow.value.isEmpty()
        var monthEvents =
            viewModel.calendarEventsFlow.value.firstOrNull { it.monthPosition == displayedMonth }
        if (monthEvents == null) {
            monthEvents = viewModel.loadEvents(
                calendarId = value.calendarId,
                monthPosition = displayedMonth,
                forceReset = isPageChanged
            ).let { events ->
                CalendarViewModel.EventsByMonth(
                    monthPosition = displayedMonth,
                    events = events
                )
            }.also { newEvents ->
                // A reset result replaces the cached months instead of being appended to them.
                viewModel.calendarEventsFlow.value = mutableListOf<CalendarViewModel.EventsByMonth>()
                    .apply {
                        // Without a reset, cached months are kept and the new one is appended, so
                        // a cache of [May] plus June becomes [May, June]. With a reset, the cache
                        // becomes just [June].
                        if (!newEvents.events.reset) addAll(viewModel.calendarEventsFlow.value)
                        add(newEvents)
                    }.toList()
            }
        }
        collector.emit(monthEvents)
    }
}
