/*
 * Behaves the same as EmptyCalendarOptionLabelsLoaderA: the date range is ignored and the returned
 * emptyFlow completes without emitting, so collectors receive no label map.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import works.jubilee.timetree.ui.calendar.CalendarDateRange
import kotlinx.coroutines.flow.Flow
import org.threeten.bp.LocalDate
import androidx.compose.ui.text.AnnotatedString

internal object EmptyCalendarOptionLabelsLoaderB : (CalendarDateRange) -> Flow<Map<LocalDate, AnnotatedString>> {
    override fun invoke(it: CalendarDateRange): Flow<Map<LocalDate, AnnotatedString>> {
        return kotlinx.coroutines.flow.emptyFlow()
    }
}
