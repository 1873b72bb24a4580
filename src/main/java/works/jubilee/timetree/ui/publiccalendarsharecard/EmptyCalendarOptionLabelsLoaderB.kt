package works.jubilee.timetree.ui.publiccalendarsharecard

import works.jubilee.timetree.ui.calendar.CalendarDateRange
import kotlinx.coroutines.flow.Flow
import lt.f_2
import n2.d_2
import kotlin.enums.a_2

/**
 * Like loader A, completes immediately with no values for any range.
 */
internal object EmptyCalendarOptionLabelsLoaderB : (CalendarDateRange) -> Flow<a_2<f_2, d_2>> {
    override fun invoke(it: CalendarDateRange): Flow<a_2<f_2, d_2>> {
        return kotlinx.coroutines.flow.emptyFlow()
    }
}
