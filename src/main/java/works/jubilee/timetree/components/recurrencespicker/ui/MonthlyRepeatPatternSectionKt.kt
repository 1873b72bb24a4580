/*
 * Renders a titled section with one drop-down for choosing how a monthly recurrence repeats, plus
 * a light/dark preview of it. The caller's RecurrenceMode is turned into a MonthlyPatternType so
 * the drop-down can show it as selected. Every MonthlyPatternType entry is offered as an option,
 * labelled from its string resource. A picked option is mapped back to its RecurrenceMode before
 * being handed to the caller.
 */
package works.jubilee.timetree.components.recurrencespicker.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import app.resources4.StringResources
import works.jubilee.timetree.app.composables.section.DropDownButton
import works.jubilee.timetree.app.composables.section.DropDownButtonValue
import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemeVariant

@Composable
fun MonthlyRepeatPatternSection(
    selectedPattern: RecurrenceMode,
    onPatternSelected: (RecurrenceMode) -> Unit,
    modifier: Modifier = Modifier,
) {
    val title = stringResource(StringResources.recurrence_settings_monthly_by_section_title)
    SectionWithTitle(title, modifier) {
        item {
            val label = stringResource(StringResources.recurrence_settings_custom_monthly_pattern)
            val byType = MonthlyPatternType.getByType(selectedPattern)
            // The option list follows the enum's declaration order, so reordering
            // MonthlyPatternType entries reorders the drop-down.
            val values = MonthlyPatternType.entries.map { patternType ->
                DropDownButtonValue(stringResource(patternType.labelResId), patternType)
            }
            // A null selection is dropped, so onPatternSelected only ever receives a concrete
            // pattern.
            DropDownButton(label, byType, values, { selectedItem: MonthlyPatternType? ->
                selectedItem?.let { onPatternSelected(it.pattern) }
            })
        }
    }
}

@PreviewLightDark
@Composable
fun RepeatRuleContentPreview() {
    AppTheme(themeVariant = ThemeVariant.Variant) {
        MonthlyRepeatPatternSection(
            selectedPattern = RecurrenceMode.ByMonthDay,
            onPatternSelected = {},
        )
    }
}
