/*
 * Shows a chevron button titled with the OS calendar import dialog's title string, and passes taps
 * unchanged to the copy-events callback.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

internal class CopyOsEventsButtonContent(
    private val onCopyEventsFromOSCalendarClick: () -> Unit,
) {

    @Composable operator fun invoke() {
        ButtonWithChevron(
            id = StringResources.import_os_calendar_select_dialog_title,
            onClick = onCopyEventsFromOSCalendarClick,
        )
    }
}
