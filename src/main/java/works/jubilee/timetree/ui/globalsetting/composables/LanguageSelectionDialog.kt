/*
 * Shows a language picker: a centered title, then a scrolling list with one single-selection
 * button per LanguageHolder. The highlighted row is whichever holder equals the current selection,
 * and a tap hands that holder to the callback without changing any state here. The caller owns the
 * selection and must recompose with the new value. A preview places the content in a bottom sheet
 * with eight sample languages.
 */
package works.jubilee.timetree.ui.globalsetting.composables

import java.util.Locale

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.resources4.StringResources
import app.theme.AppTextStyles.Companion.asSecondary
import app.theme.AppTheme

import works.jubilee.timetree.app.composables.section.SingleSelectionButton
import works.jubilee.timetree.core.composables.BottomSheetTheme
import works.jubilee.timetree.core.composables.view.BottomSheetDialogContent
import works.jubilee.timetree.core.core.getBaseLanguageTag

/**
 * The ColumnScope receiver is what lets the title use align to center itself horizontally.
 */
@Composable
fun ColumnScope.LanguageSelectionDialogContent(
    availableLanguages: List<LanguageHolder>,
    currentSelection: LanguageHolder?,
    onLocaleSelected: (LanguageHolder) -> Unit
) {
    Text(
        text = stringResource(StringResources.settings_language_title),
        style = AppTheme.typography.body1.asSecondary(),
        modifier = Modifier
            .align(alignment = Alignment.CenterHorizontally)
            .padding(16.dp)
    )
    // Buttons are spaced 8dp apart and each is at least 52dp tall.
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Rows are keyed by the locale's base language tag. isSelected uses LanguageHolder.equals,
        // so it matches by base language tag, not by label or identity.
        items(availableLanguages, key = { it.locale?.getBaseLanguageTag().orEmpty() }) { language ->
            SingleSelectionButton(
                label = language.label,
                option = language,
                modifier = Modifier.heightIn(min = 52.dp),
                isSelected = currentSelection == language,
                isActive = true,
                onClick = onLocaleSelected
            )
        }
    }
}

@Preview
@Composable
fun LanguageSelectionDialogContentPreview() {
    val availableLanguages = listOf(
        LanguageHolder(label = "English", locale = Locale.ENGLISH),
        LanguageHolder(label = "日本語", locale = Locale.JAPANESE),
        LanguageHolder(label = "Español", locale = Locale("es")),
        LanguageHolder(label = "Français", locale = Locale("fr")),
        LanguageHolder(label = "Deutsch", locale = Locale("de")),
        LanguageHolder(label = "Italiano", locale = Locale("it")),
        LanguageHolder(label = "한국어", locale = Locale.KOREAN),
        LanguageHolder(label = "中文", locale = Locale.CHINESE),
    )

    // The bottom sheet's content lambda supplies the ColumnScope this composable requires.
    BottomSheetDialogContent(theme = BottomSheetTheme.Variant) {
        // English, the first entry, shows as selected, and taps do nothing in the preview.
        LanguageSelectionDialogContent(
            availableLanguages = availableLanguages,
            currentSelection = availableLanguages.first(),
            onLocaleSelected = { _ -> }
        )
    }
}
