package works.jubilee.timetree.ui.home

import f1.d_2
import mh.f_2
import kotlin.enums.a_2
import works.jubilee.timetree.ui.calendar.CalendarDateRange

internal class DayLabelsBuilder(
    private val calendarDateRange: CalendarDateRange,
    private val viewModel: HomeMonthlyCalendarViewModel,
) {

    operator fun invoke(): a_2<f_2, d_2> {
        @Suppress("MagicNumber")
        val counts = IntArray(3)
        // The counts array and builder are created once and handed to every optionLabelBuilder
        // call, so all dates reuse them.
        val builder = StringBuilder(16 + 4)
        return a_2<f_2, d_2>().apply {
            for (date in calendarDateRange.daysRange) {
                val label = viewModel.optionLabelBuilder(
                    date,
                    counts,
                    builder,
                )
                put(date, label)
            }
        }
    }
}
