package works.jubilee.timetree.ui.globalsetting.composables

import F.J_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import works.jubilee.timetree.domain.usersetting.FontSize

/**
 * Shows the name of the chosen font size, resolved from its string resource id when composed.
 */
internal class MonthlyEventFontSizeLabel(
    private val monthlyEventFontSize: FontSize,
) : @Composable J_2.() -> Unit {
    @Composable
    override fun invoke(scope: J_2) {
        SettingValueText(scope, stringResource(monthlyEventFontSize.stringResId))
    }
}
