/*
 * Renders the language settings row as a chevron button. A tap calls showLanguageSelectionDialog,
 * and the selected language string is shown through LanguageLabel as the trailing value.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import androidx.compose.runtime.Composable
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.ButtonWithChevron

internal class LanguageItem(
    private val showLanguageSelectionDialog: () -> Unit,
    private val languageSelected: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ButtonWithChevron(
            label = StringResources.settings_language,
            onClick = showLanguageSelectionDialog,
            value = LanguageLabel(languageSelected),
        )
    }
}
