/*
 * Turns one real calendar user and its custom-profile flag into a lazy-list item whose content
 * lambda renders CalendarProfileSection, wiring its toggle and edit handlers to action objects
 * built from the nullable view callback and the calendar id.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsViewCallback

internal class CalendarUserItemContent(
    private val calendarUser: CalendarUserDomainModel.RealUser,
    private val customProfile: Boolean,
    private val viewCallback: SingleCalendarSettingsViewCallback?,
    private val calendarId: Long,
) {

    /**
     * The action objects are built inside the lambda, so each run of it creates new ones.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        CalendarProfileSection(
            calendarUser = calendarUser,
            customProfile = customProfile,
            onCustomProfileToggle = ToggleCustomProfileAction(viewCallback, calendarId),
            onEditProfile = EditCustomProfileAction(viewCallback, calendarId),
        )
    }
}
