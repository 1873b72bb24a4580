/*
 * Option-label loader that ignores the date range it is given and returns emptyFlow, which
 * completes without emitting, so collectors get no map at all, not even an empty one.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import works.jubilee.timetree.ui.calendar.CalendarDateRange
import kotlinx.coroutines.flow.Flow
import org.threeten.bp.LocalDate
import androidx.compose.ui.text.AnnotatedString

internal object EmptyCalendarOptionLabelsLoaderA : (CalendarDateRange) -> Flow<Map<LocalDate, AnnotatedString>> {
    override fun invoke(it: CalendarDateRange): Flow<Map<LocalDate, AnnotatedString>> {
        return kotlinx.coroutines.flow.emptyFlow()
    }
}
