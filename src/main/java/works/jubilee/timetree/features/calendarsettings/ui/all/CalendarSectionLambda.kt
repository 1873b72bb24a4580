package works.jubilee.timetree.features.calendarsettings.ui.all

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/** Content of a calendar section that has no calendars. */
@JvmInline
value internal class CalendarSectionLambda private constructor(private val dummy: Int) {
    /**
     * The section argument is not read, so every section shows the same placeholder.
     */
    @Composable operator fun invoke(calendarSection: ColumnScope) {
        NoCalendar()
    }
}
