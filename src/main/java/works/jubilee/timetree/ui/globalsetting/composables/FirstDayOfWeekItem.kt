/*
 * Renders the first-day-of-week settings row as a chevron button. A tap calls
 * showFirstDayOfWeekDialog, and the already formatted label is shown through FirstDayOfWeekLabel
 * as the trailing value.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.runtime.Composable
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

internal class FirstDayOfWeekItem(
    private val showFirstDayOfWeekDialog: () -> Unit,
    private val firstDayOfWeekLabel: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ButtonWithChevron(
            label = StringResources.settings_first_day_of_week,
            onClick = showFirstDayOfWeekDialog,
            value = FirstDayOfWeekLabel(firstDayOfWeekLabel),
        )
    }
}
