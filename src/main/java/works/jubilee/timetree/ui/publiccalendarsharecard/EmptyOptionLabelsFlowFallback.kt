package works.jubilee.timetree.ui.publiccalendarsharecard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import lt.f_2
import n2.d_2
import kotlin.enums.a_2
import works.jubilee.timetree.ui.calendar.CalendarDateRange

/**
 * Emits nothing and completes at once, so a collector never receives option labels.
 */
private class EmptyOptionLabelsFlowFallback : (CalendarDateRange) -> Flow<a_2<f_2, d_2>> {
    override fun invoke(dateRange: CalendarDateRange): Flow<a_2<f_2, d_2>> {
        return emptyFlow()
    }
}
