package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import n2.d_2
import works.jubilee.timetree.ui.calendar.CalendarDateRange

/**
 * The range is ignored, and emptyFlow() returns no option-label maps.
 */
internal object EmptyOptionLabelsStateFlow : (CalendarDateRange) -> kotlinx.coroutines.flow.Flow<androidx.collection.ArrayMap<LocalDate, d_2>> {
    override fun invoke(range: CalendarDateRange): kotlinx.coroutines.flow.Flow<androidx.collection.ArrayMap<LocalDate, d_2>> = xo.emptyFlow()
}
