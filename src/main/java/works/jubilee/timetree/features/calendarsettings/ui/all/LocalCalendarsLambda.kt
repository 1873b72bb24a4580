package works.jubilee.timetree.features.calendarsettings.ui.all

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/** Content of the local calendars section when it has no calendars. */
@JvmInline
value internal class LocalCalendarsLambda private constructor(private val dummy: Int) {
    /**
     * The local calendars argument is not read, so output is always the placeholder.
     */
    @Composable
    operator fun invoke(localCalendars: ColumnScope) {
        NoCalendar()
    }
}
