/*
 * Supplies option labels for a date range as a flow that completes at once without emitting, so a
 * collector never receives any label map.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.threeten.bp.LocalDate
import androidx.compose.ui.text.AnnotatedString
import works.jubilee.timetree.ui.calendar.CalendarDateRange

private class EmptyOptionLabelsFlow : (CalendarDateRange) -> Flow<Map<LocalDate, AnnotatedString>> {
    override fun invoke(dateRange: CalendarDateRange): Flow<Map<LocalDate, AnnotatedString>> {
        return emptyFlow()
    }
}
