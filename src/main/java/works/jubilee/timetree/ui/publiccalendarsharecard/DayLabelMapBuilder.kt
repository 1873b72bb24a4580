package works.jubilee.timetree.ui.publiccalendarsharecard

import androidx.compose.ui.text.AnnotatedString
import org.threeten.bp.LocalDate
import kotlin.enums.EnumEntriesList
import works.jubilee.timetree.ui.calendar.CalendarDateRange

class DayLabelMapBuilder(
    private val calendarDateRange: CalendarDateRange,
    private val model: NorroTiaShareCardViewModel,
) {

    /**
     * counter and sb are created once and shared by every optionLabelBuilder call, so one date's
     * writes are seen by the next.
     */
    suspend fun build(): EnumEntriesList<LocalDate, AnnotatedString> {
        val counter = IntArray(3)
        val sb = StringBuilder(20)

        return EnumEntriesList<LocalDate, AnnotatedString>().also { result ->
            calendarDateRange.getDaysRange().forEach { date ->
                result[date] = model.optionLabelBuilder(date, counter, sb)
            }
        }
    }
}
