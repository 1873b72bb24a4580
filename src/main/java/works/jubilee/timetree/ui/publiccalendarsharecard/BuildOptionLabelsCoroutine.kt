/*
 * Builds one option label per day of the calendar date range by calling the view model's label
 * builder for each date in turn.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import org.threeten.bp.LocalDate
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.CoroutineScope
import works.jubilee.timetree.ui.calendar.CalendarDateRange

class BuildOptionLabelsCoroutine(
    private val calendarDateRange: CalendarDateRange,
    private val viewModel: NorroTiaShareCardViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope): Map<LocalDate, AnnotatedString> {
        // The builder and the three-int array are created once and passed to every call, so all
        // days share the same buffers.
        val sb = StringBuilder(20)
        val arr = intArrayOf(0, 0, 0)
        // LinkedHashMap keeps days in range order; an empty range gives an empty map.
        val out = LinkedHashMap<LocalDate, AnnotatedString>()

        for (date in this.calendarDateRange.daysRange) {
            out.put(date, viewModel.optionLabelBuilder(date, arr, sb))
        }

        return out
    }
}
