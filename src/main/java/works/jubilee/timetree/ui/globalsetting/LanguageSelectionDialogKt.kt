/*
 * Shows a centered title above a lazily built list of languages, one single-selection button per
 * entry. The composable is stateless: the caller supplies the list and the current selection, and
 * taps go straight back through onLocaleSelected. The preview feeds it a fixed sample list inside
 * the app theme and a bottom sheet.
 */
package works.jubilee.timetree.ui.globalsetting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources4.StringResources
import app.theme3.AppTextStyles
import works.jubilee.timetree.app.composables.section.SingleSelectionButton
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.composables.BottomSheet
import works.jubilee.timetree.core.composables.BottomSheetVariant
import works.jubilee.timetree.core.core.getBaseLanguageTag
import java.util.Locale

/**
 * The ColumnScope receiver means this must be called inside a column-style container such as the
 * bottom sheet content, and it is what makes align(CenterHorizontally) on the title possible.
 */
@Composable
internal fun ColumnScope.LanguageSelectionDialogContent(
    availableLanguages: List<LanguageHolder>,
    currentSelection: LanguageHolder?,
    onLocaleSelected: (LanguageHolder) -> Unit,
) {
    Text(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(16.dp),
        text = stringResource(id = StringResources.settings_language_title),
        style = with(AppTextStyles) { MaterialTheme.typography.body1.asSecondary() },
    )

    // A row counts as selected when its holder equals currentSelection, so passing null highlights
    // none.
    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Lazy list keys must be unique, so each entry needs a distinct base language tag, and
        // holders with a null locale all share one fallback key.
        items(items = availableLanguages, key = { it.locale?.getBaseLanguageTag().orEmpty() }) { language ->
            SingleSelectionButton(
                text = language.label,
                item = language,
                modifier = Modifier.heightIn(min = 52.dp),
                isSelected = currentSelection == language,
                isEnabled = true,
                onItemSelect = onLocaleSelected,
            )
        }
    }
}

@Preview
@Composable
fun LanguageSelectionDialogContentPreview() {
    // The first entry, English, is passed as the current selection, so the preview renders with
    // that row highlighted.
    val languageList = listOf(
        LanguageHolder("English", Locale.ENGLISH),
        LanguageHolder("日本語", Locale.JAPANESE),
        LanguageHolder("Español", Locale("es")),
        LanguageHolder("Français", Locale("fr")),
        LanguageHolder("Deutsch", Locale("de")),
        LanguageHolder("Italiano", Locale("it")),
        LanguageHolder("한국어", Locale.KOREAN),
        LanguageHolder("中文", Locale.CHINESE),
    )
    // The selection callback is a no-op, so taps in the preview change nothing.
    AppTheme(isPreview = true) {
        BottomSheet(variant = BottomSheetVariant.Variant) {
            LanguageSelectionDialogContent(
                availableLanguages = languageList,
                currentSelection = languageList.first(),
                onLocaleSelected = { _ -> },
            )
        }
    }
}
