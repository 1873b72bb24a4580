/*
 * Renders a recurrence picker body with two stacked sections: one row per preset frequency, then a
 * single "custom" row. The caller owns the rule state; the screen only reports taps through
 * onFreqSelected, with the tapped preset's frequency, and onCustomClick, then redraws from
 * whatever new inputs it receives. A preset row gets a tinted check mark only when recurrence is
 * enabled and its frequency equals the rule's freq. The custom row gets a subtitle only when
 * recurrence is enabled and the rule reports a custom rule.
 */
package works.jubilee.timetree.components.recurrencespicker.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources3.DrawableIds
import org.threeten.bp.LocalDate
import app.resources4.StringResources
import app.theme.AppTheme as AppThemeValues
import works.jubilee.timetree.app.composables.section.ButtonWithChevron
import works.jubilee.timetree.app.composables.section.Section
import works.jubilee.timetree.app.composables.section.SectionItemTextButton
import works.jubilee.timetree.components.recurrencespicker.formatDisplayText
import works.jubilee.timetree.components.recurrencespicker.hasCustomRule
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.imageDrawerFromResource
import works.jubilee.timetree.domain.recurrences.RecurrenceRule

/**
 * A basic recurrence rule settings content and presets
 *
 * If rruleEnabled is false, no preset is marked as selected.
 * If rruleEnabled is true and the rule has a custom rule, the custom item shows the rule text.
 */
@Composable
fun BasicRuleContent(
    modifier: Modifier = Modifier,
    rruleEnabled: Boolean,
    rrule: RecurrenceRule,
    startAt: LocalDate,
    onFreqSelected: (RecurrenceRule.Companion.Frequency) -> Unit,
    onCustomClick: () -> Unit,
) {
    // Null when recurrence is disabled, so the equality test in the preset loop is false for every
    // row and no check mark is drawn.
    val currentFreq = if (rruleEnabled) {
        rrule.freq
    } else {
        null
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Section {
            // Rows appear in the declaration order of RecurrenceFrequency entries; the index is
            // unused.
            RecurrenceFrequency.entries.forEachIndexed { _, basicFreq ->
                item {
                    BasicFreqItem(basicFreq, currentFreq == basicFreq.freq, onFreqSelected)
                }
            }
        }

        Section(
            modifier = Modifier.padding(top = 16.dp)
        ) {
            item {
                val customText = stringResource(StringResources.custom)

                // The display text is only formatted when it will be shown, so a disabled or
                // non-custom rule leaves the custom row without a subtitle.
                val subtitle = if (rruleEnabled && rrule.hasCustomRule) {
                    val context = LocalContext.current
                    // startAt is passed to the formatter alongside the app resources.
                    rrule.formatDisplayText(context.resources, startAt)
                } else {
                    null
                }

                ButtonWithChevron(
                    text = customText,
                    subtitle = subtitle,
                    onClick = onCustomClick
                )
            }
        }
    }
}

@Composable
private fun BasicFreqItem(
    basicFreq: RecurrenceFrequency,
    selected: Boolean,
    onFreqSelected: (RecurrenceRule.Companion.Frequency) -> Unit
) {
    SectionItemTextButton(
        text = stringResource(basicFreq.labelResId),
        trailingImage = if (selected) {
            // Image and tint are both null for unselected rows, so only the selected row shows a
            // check.
            imageDrawerFromResource(DrawableIds.ic_check_rounded)
        } else {
            null
        },
        trailingImageModifier = Modifier.size(14.dp),
        trailingColorFilter = if (selected) {
            ColorFilter.tint(AppThemeValues.colors.accent)
        } else {
            null
        },
        onClick = {
            onFreqSelected(basicFreq.freq)
        }
    )
}

/**
 * With recurrence enabled and a WEEKLY rule, any preset whose freq is WEEKLY is drawn checked.
 */
@Preview
@Composable
fun BasicSettingsContentPreview() {
    AppTheme {
        BasicRuleContent(
            modifier = Modifier,
            rruleEnabled = true,
            rrule = RecurrenceRule(RecurrenceRule.Companion.Frequency.WEEKLY),
            startAt = LocalDate.of(2022, 5, 2),
            onFreqSelected = {},
            onCustomClick = {}
        )
    }
}
