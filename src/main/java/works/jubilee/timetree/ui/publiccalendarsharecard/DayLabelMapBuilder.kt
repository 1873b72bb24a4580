package works.jubilee.timetree.ui.publiccalendarsharecard

import f1.d_2
import mh.f_2
import kotlin.enums.a_2
import works.jubilee.timetree.ui.calendar.CalendarDateRange

class DayLabelMapBuilder(
    private val calendarDateRange: CalendarDateRange,
    private val model: NorroTiaShareCardViewModel,
) {

    /**
     * counter and sb are created once and shared by every optionLabelBuilder call, so one date's
     * writes are seen by the next.
     */
    suspend fun build(): a_2<f_2, d_2> {
        val counter = IntArray(3)
        val sb = StringBuilder(20)

        return a_2<f_2, d_2>().also { result ->
            calendarDateRange.getDaysRange().forEach { date ->
                result[date] = model.optionLabelBuilder(date, counter, sb)
            }
        }
    }
}
