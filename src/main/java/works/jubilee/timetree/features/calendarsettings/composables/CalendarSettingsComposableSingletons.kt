/*
 * Keeps two reassignable composable lambdas. One calls CalendarTypeSection for the monthly view
 * with empty callbacks and false, and the other places that content inside a Surface.
 */
package works.jubilee.timetree.features.calendarsettings.composables

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import works.jubilee.timetree.data.state.CalendarViewType

/**
 * Lambda singleton holding the composable content that shows [CalendarTypeSection] on a [Surface].
 */
internal object CalendarSettingsComposableSingletons {
    internal var calendarTypeSectionContent: @Composable () -> Unit =
        @Composable {
            CalendarTypeSection(
                CalendarViewType.MONTHLY,
                {},
                {},
                false
            )
        }

    internal var calendarTypeSectionSurface: @Composable () -> Unit =
        @Composable {
            // calendarTypeSectionContent is read each time this lambda runs, so reassigning that
            // field changes what the surface shows.
            Surface(content = calendarTypeSectionContent)
        }
}
