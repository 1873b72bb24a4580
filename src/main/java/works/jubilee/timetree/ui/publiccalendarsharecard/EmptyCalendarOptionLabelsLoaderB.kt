package works.jubilee.timetree.ui.publiccalendarsharecard

import works.jubilee.timetree.ui.calendar.CalendarDateRange
import kotlinx.coroutines.flow.Flow
import org.threeten.bp.LocalDate
import androidx.compose.ui.text.AnnotatedString
import kotlin.enums.EnumEntriesList

/**
 * Like loader A, completes immediately with no values for any range.
 */
internal object EmptyCalendarOptionLabelsLoaderB : (CalendarDateRange) -> Flow<EnumEntriesList<LocalDate, AnnotatedString>> {
    override fun invoke(it: CalendarDateRange): Flow<EnumEntriesList<LocalDate, AnnotatedString>> {
        return kotlinx.coroutines.flow.emptyFlow()
    }
}
