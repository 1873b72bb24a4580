/*
 * Renders the holiday settings row as a chevron button. A tap calls
 * showHolidayCountrySelectionDialog, and the selected memorial day text is shown through
 * MemorialDayLabel as the trailing value.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.runtime.Composable
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

internal class HolidayCountryItem(
    private val showHolidayCountrySelectionDialog: () -> Unit,
    private val memorialDaySelected: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ButtonWithChevron(
            label = StringResources.settings_holiday,
            onClick = showHolidayCountrySelectionDialog,
            value = MemorialDayLabel(memorialDaySelected),
        )
    }
}
