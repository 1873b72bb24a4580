/*
 * Draws the calendar name as a chevron button, disabled while the name is being edited, whose
 * click reports the current name.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

internal class CalendarNameButtonContent(
    private val calendarName: String,
    private val isEditingName: Boolean,
    private val onCalendarNameClick: (String) -> Unit,
) {

    @Composable
    operator fun invoke() {
        ButtonWithChevron(
            text = calendarName.ifEmpty { stringResource(StringResources.unspecified) },
            enabled = !isEditingName,
            onClick = remember(onCalendarNameClick, calendarName) { { onCalendarNameClick(calendarName) } },
        )
    }
}
