/*
 * Builds a map from every day in calendarDateRange.daysRange to the AnnotatedString label that the
 * view model's optionLabelBuilder returns for that day.
 */
package works.jubilee.timetree.ui.home

import androidx.compose.ui.text.AnnotatedString
import org.threeten.bp.LocalDate
import androidx.collection.ArrayMap
import works.jubilee.timetree.ui.calendar.CalendarDateRange

internal class DayLabelsBuilder(
    private val calendarDateRange: CalendarDateRange,
    private val viewModel: HomeMonthlyCalendarViewModel,
) {

    operator fun invoke(): ArrayMap<LocalDate, AnnotatedString> {
        @Suppress("MagicNumber")
        val counts = IntArray(3)
        val builder = StringBuilder(16 + 4)
        return ArrayMap<LocalDate, AnnotatedString>().apply {
            for (date in calendarDateRange.daysRange) {
                val label = viewModel.optionLabelBuilder(
                    date,
                    counts,
                    builder,
                )
                // An empty range gives an empty map, and a repeated date would keep only its later
                // label.
                put(date, label)
            }
        }
    }
}
