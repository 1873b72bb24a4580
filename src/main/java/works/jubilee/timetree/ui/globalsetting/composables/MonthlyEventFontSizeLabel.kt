/*
 * Turns a FontSize into display text by reading the string resource that its stringResId names
 * during composition. The text is then shown through SettingValueText in the given row scope.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import works.jubilee.timetree.domain.usersetting.FontSize

internal class MonthlyEventFontSizeLabel(
    private val monthlyEventFontSize: FontSize,
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        SettingValueText(scope, stringResource(monthlyEventFontSize.stringResId))
    }
}
