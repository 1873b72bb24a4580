/*
 * Chooses the sticker source for a group calendar and forwards every value it emits to the given
 * collector. Single-user calendars get monthly stickers over the date range; any other calendar
 * gets one empty list.
 */
package works.jubilee.timetree.ui.home

import app.calendar4.CalendarIds
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.data.state.CalendarState.GroupCalendar

class SingleUserStickerLoader(
    private val viewModel: HomeMonthlyCalendarViewModel,
    private val calendarDateRange: CalendarDateRange,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        calendarAndDate: Pair<GroupCalendar, Unit>
    ) {
        // The Unit half of the pair carries no data and is dropped.
        val (groupCalendar, _) = calendarAndDate
        val result = if (CalendarIds.isSingleUserCalendar(groupCalendar.calendarId)) {
            viewModel.flowMonthlyStickers(
                groupCalendar.calendarId,
                calendarDateRange.daysRange.start,
                calendarDateRange.daysRange.endInclusive,
            )
        } else {
            flowOf(emptyList())
        }
        // emitAll suspends until the chosen flow completes, so invoke returns only after that flow
        // ends.
        collector.emitAll(result)
    }
}
