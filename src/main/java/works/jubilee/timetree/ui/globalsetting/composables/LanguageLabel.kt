/*
 * Shows the selected language string, as passed in, through SettingValueText inside the row scope
 * that the chevron button supplies.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal class LanguageLabel(
    private val languageSelected: String,
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        SettingValueText(scope, languageSelected)
    }
}
