package works.jubilee.timetree.ui.globalsetting.composables

import F.J_2
import androidx.compose.runtime.Composable

/**
 * Shows languageSelected as given, with no lookup or formatting here.
 */
internal class LanguageLabel(
    private val languageSelected: String,
) : @Composable J_2.() -> Unit {
    @Composable
    override fun invoke(scope: J_2) {
        SettingValueText(scope, languageSelected)
    }
}
