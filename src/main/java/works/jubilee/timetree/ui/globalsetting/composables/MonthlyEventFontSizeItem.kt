/*
 * Renders the font size settings row for monthly events as a chevron button. A tap calls
 * showMonthlyEventFontSizeSelectDialog, and the trailing value comes from
 * MonthlyEventFontSizeLabel, which turns the FontSize into display text.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import app.resources4.StringResources
import androidx.compose.runtime.Composable
import works.jubilee.timetree.app.composables.section.ButtonWithChevron
import works.jubilee.timetree.domain.usersetting.FontSize

internal class MonthlyEventFontSizeItem(
    private val showMonthlyEventFontSizeSelectDialog: () -> Unit,
    private val monthlyEventFontSize: FontSize,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ButtonWithChevron(
            label = StringResources.settings_font_size,
            onClick = showMonthlyEventFontSizeSelectDialog,
            value = MonthlyEventFontSizeLabel(monthlyEventFontSize),
        )
    }
}
