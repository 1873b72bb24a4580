package works.jubilee.timetree.ui.publiccalendarsharecard

import works.jubilee.timetree.ui.calendar.CalendarDateRange
import kotlinx.coroutines.flow.Flow
import lt.f_2
import n2.d_2
import kotlin.enums.a_2

/**
 * Completes at once without emitting anything, whatever date range is passed in.
 */
internal object EmptyCalendarOptionLabelsLoaderA : (CalendarDateRange) -> Flow<a_2<f_2, d_2>> {
    override fun invoke(it: CalendarDateRange): Flow<a_2<f_2, d_2>> {
        return kotlinx.coroutines.flow.emptyFlow()
    }
}
