/*
 * Returns, for any date range, a flow of maps keyed by date that emits nothing and completes
 * immediately; the range is ignored.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import works.jubilee.timetree.ui.calendar.CalendarDateRange

internal object EmptyOptionLabelsFlow : (CalendarDateRange) -> kotlinx.coroutines.flow.Flow<androidx.collection.ArrayMap<LocalDate, n2.d_2>> {
    override fun invoke(range: CalendarDateRange): kotlinx.coroutines.flow.Flow<androidx.collection.ArrayMap<LocalDate, n2.d_2>> = kotlinx.coroutines.flow.emptyFlow()
}
