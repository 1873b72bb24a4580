/*
 * Trailing value content for the first-day-of-week row, which shows the given label string
 * unchanged through SettingValueText in the caller's RowScope.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal class FirstDayOfWeekLabel(
    private val firstDayOfWeekLabel: String,
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        SettingValueText(scope, firstDayOfWeekLabel)
    }
}
