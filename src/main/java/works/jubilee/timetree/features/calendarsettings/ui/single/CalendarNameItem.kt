/*
 * Adds one lazy-list item showing the calendar name and cover thumbnail. Clicking the name only
 * sets the shared dialog flag to true. Choosing an image goes through the settings actions.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.presentation.single.SingleCalendarSettingsActions

internal fun LazyListScope.CalendarNameItem(
    singleCalendar: SingleCalendar,
    calendarId: Long,
    calendarName: String,
    openCalendarNameChangeDialog: MutableState<Boolean>,
    viewCallback: SingleCalendarSettingsActions?,
) {
    item {
        // This is null when there is no cover image or no thumbnail, and that null later marks the
        // cover as unregistered.
        val coverUrl = singleCalendar.coverImageUri?.thumbnailUrl
        // The name handler is remembered so it survives recomposition, while the image handler is
        // rebuilt on each pass with the current coverUrl.
        CalendarInfoSection(
            calendarName = calendarName,
            openCalendarNameChangeDialog = openCalendarNameChangeDialog.value,
            coverUrl = coverUrl,
            onNameCalendarClick = remember { OpenNameChangeDialogAction(openCalendarNameChangeDialog) },
            onImageSelectClick = SelectCoverImageAction(coverUrl, calendarId, viewCallback),
        )
    }
}
