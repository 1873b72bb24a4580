/*
 * Returns, for any date range, a flow of holiday date sets that emits nothing and completes
 * immediately; the range is ignored.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import kotlinx.collections.immutable.ImmutableSet
import works.jubilee.timetree.ui.calendar.CalendarDateRange

internal object EmptyHolidayDatesFlow : (CalendarDateRange) -> kotlinx.coroutines.flow.Flow<ImmutableSet<LocalDate>> {
    override fun invoke(range: CalendarDateRange): kotlinx.coroutines.flow.Flow<ImmutableSet<LocalDate>> = kotlinx.coroutines.flow.emptyFlow()
}
