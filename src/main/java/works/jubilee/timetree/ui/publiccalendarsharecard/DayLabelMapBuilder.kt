/*
 * Maps every date in daysRange to a label produced by the view model's optionLabelBuilder.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.ui.text.AnnotatedString
import org.threeten.bp.LocalDate
import androidx.collection.ArrayMap
import works.jubilee.timetree.ui.calendar.CalendarDateRange

class DayLabelMapBuilder(
    private val calendarDateRange: CalendarDateRange,
    private val model: NorroTiaShareCardViewModel,
) {

    suspend fun build(): ArrayMap<LocalDate, AnnotatedString> {
        // One counter array and one builder serve the whole build, and are passed to every date's
        // call rather than recreated per date.
        val counter = IntArray(3)
        val sb = StringBuilder(20)

        return ArrayMap<LocalDate, AnnotatedString>().also { result ->
            calendarDateRange.daysRange.forEach { date ->
                result[date] = model.optionLabelBuilder(date, counter, sb)
            }
        }
    }
}
