package works.jubilee.timetree.ui.publiccalendarsharecard

import works.jubilee.timetree.ui.calendar.CalendarDateRange
import kotlinx.coroutines.flow.Flow
import org.threeten.bp.LocalDate
import n2.d_2
import kotlin.enums.EnumEntriesList

/**
 * Like loader A, completes immediately with no values for any range.
 */
internal object EmptyCalendarOptionLabelsLoaderB : (CalendarDateRange) -> Flow<EnumEntriesList<LocalDate, d_2>> {
    override fun invoke(it: CalendarDateRange): Flow<EnumEntriesList<LocalDate, d_2>> {
        return kotlinx.coroutines.flow.emptyFlow()
    }
}
