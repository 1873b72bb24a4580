/*
 * Supplies, for any date range, a flow of maps from dates to annotated text labels that completes
 * at once without emitting; the range is never read.
 */
package works.jubilee.timetree.ui.home

import org.threeten.bp.LocalDate
import androidx.compose.ui.text.AnnotatedString
import works.jubilee.timetree.ui.calendar.CalendarDateRange

internal object EmptyOptionLabelsStateFlow : (CalendarDateRange) -> kotlinx.coroutines.flow.Flow<androidx.collection.ArrayMap<LocalDate, AnnotatedString>> {
    override fun invoke(range: CalendarDateRange): kotlinx.coroutines.flow.Flow<androidx.collection.ArrayMap<LocalDate, AnnotatedString>> = kotlinx.coroutines.flow.emptyFlow()
}
