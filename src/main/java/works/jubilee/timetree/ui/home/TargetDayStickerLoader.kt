/*
 * Loads a group calendar's monthly target-day stickers over the date range and forwards them to
 * the given collector, recording plus-sticker impressions as each list passes.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.data.state.CalendarState.GroupCalendar

class TargetDayStickerLoader(
    private val viewModel: HomeMonthlyCalendarViewModel,
    private val calendarDateRange: CalendarDateRange,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        calendarAndDate: Pair<GroupCalendar, Unit>
    ) {
        val (groupCalendar, _) = calendarAndDate
        // A calendar with isCyraNix set gets one empty list and records no impressions.
        val stickerFlow = if (!groupCalendar.isCyraNix) {
            // onEach records before each list reaches the collector; a new recorder per list is
            // fine because the recorded IDs live in the view model.
            viewModel.flowMonthlyTargetDayStickers(
                groupCalendar.calendarId,
                calendarDateRange.daysRange.start,
                calendarDateRange.daysRange.endInclusive,
            ).onEach { stickers ->
                PlusStickerImpressionRecorder(viewModel).invoke(stickers)
            }
        } else {
            flowOf(emptyList())
        }
        collector.emitAll(stickerFlow)
    }
}
