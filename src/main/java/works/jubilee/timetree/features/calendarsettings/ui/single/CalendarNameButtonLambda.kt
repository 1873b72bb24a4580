/*
 * Shows the calendar name as a chevron button whose chevron is hidden while the name is being
 * edited.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

internal class CalendarNameButtonLambda(
    private val calendarName: String,
    private val isEditingName: Boolean,
    private val onCalendarNameClick: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val name = calendarName
        // An empty name displays the unspecified label, yet the click still hands the raw, empty
        // name to the callback.
        val finalName = name.ifEmpty { stringResource(StringResources.unspecified) }
        ButtonWithChevron(
            text = finalName,
            isChevronVisible = !isEditingName,
            onClick = { onCalendarNameClick(name) }
        )
    }
}
