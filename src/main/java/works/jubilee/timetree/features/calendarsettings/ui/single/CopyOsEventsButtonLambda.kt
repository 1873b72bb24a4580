/*
 * Renders the entry for copying events from the OS calendar as a plain chevron button. It is
 * labelled with the OS calendar import dialog's title string and hands each click straight to the
 * supplied callback.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

internal class CopyOsEventsButtonLambda(
    private val onCopyEventsFromOSCalendarClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ButtonWithChevron(
            text = stringResource(StringResources.import_os_calendar_select_dialog_title),
            onClick = onCopyEventsFromOSCalendarClick
        )
    }
}
