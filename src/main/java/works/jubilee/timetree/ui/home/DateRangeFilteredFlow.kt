/*
 * Wraps an upstream flow of tooltip display states and narrows each state's showable tooltip
 * candidates to those whose target lies in the calendar's day range. Collecting it collects the
 * upstream in the same coroutine through a private collector that filters and forwards.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.features.home.domain.HomeTooltipController

class DateRangeFilteredFlow(
    private val upstream: Flow<HomeTooltipController.TooltipDisplayState>,
    private val calendarDateRange: CalendarDateRange,
) : Flow<HomeTooltipController.TooltipDisplayState> {

    override suspend fun collect(collector: FlowCollector<HomeTooltipController.TooltipDisplayState>) {
        val filtering = DateRangeFilterCollector(collector, calendarDateRange)
        upstream.collect(filtering)
    }

    private class DateRangeFilterCollector(
        private val downstream: FlowCollector<HomeTooltipController.TooltipDisplayState>,
        private val calendarDateRange: CalendarDateRange,
    ) : FlowCollector<HomeTooltipController.TooltipDisplayState> {

        override suspend fun emit(value: HomeTooltipController.TooltipDisplayState) {
            // One value goes downstream per upstream value, even when no candidate remains and the
            // set is empty; the range is closed, so a target equal to daysRange.endInclusive is
            // kept.
            val filtered = value.showableTooltipCandidates.filter { tooltip ->
                tooltip.target in calendarDateRange.daysRange
            }
            downstream.emit(
                value.copy(
                    showableTooltipCandidates = filtered.toSet()
                )
            )
        }
    }
}
