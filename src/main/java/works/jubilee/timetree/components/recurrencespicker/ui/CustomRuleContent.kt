/*
 * Builds the custom recurrence editor: a frequency and interval picker, then a section that
 * depends on the frequency, a caption summarizing the rule, and an end-condition section. These
 * composables keep no state of their own. Every displayed value is read from the passed rule and
 * settings, and every edit is sent out through a callback, so a choice only appears once the
 * caller updates the rule and recomposes. FreqSettingSection turns the rule's frequency and
 * interval into dropdown items.
 */
package works.jubilee.timetree.components.recurrencespicker.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import works.jubilee.timetree.R.plurals as PluralResources
import app.resources4.StringResources
import app.theme.AppTextStyles
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate as LocalDate2
import works.jubilee.timetree.app.composables.section.DropDownButton
import works.jubilee.timetree.app.composables.section.DropDownButtonValue
import works.jubilee.timetree.app.composables.section.LazyDropDownButton
import works.jubilee.timetree.app.composables.section.Section
import works.jubilee.timetree.components.recurrencespicker.formatDisplayText
import works.jubilee.timetree.domain.recurrences.RecurrenceRule
import works.jubilee.timetree.domain.recurrences.RecurrenceRule.Companion.DayOfWeekNum
import works.jubilee.timetree.domain.recurrences.RecurrenceRule.Companion.Frequency

/**
 * The rule's frequency decides which extra section appears. The same firstDayOfWeek goes to the
 * weekly and monthly sections, and startAt goes to the monthly section, the caption and the
 * end-condition section.
 */
@Composable
fun CustomSettingContent(
    onFreqSelected: (Frequency) -> Unit,
    onIntervalSelected: (Int) -> Unit,
    onWeeklyByDaySelected: (Set<DayOfWeekNum>) -> Unit,
    onMonthlyByDaySelected: (Set<DayOfWeekNum>) -> Unit,
    onByMonthDaySelected: (Set<Int>) -> Unit,
    onMonthlyRepeatPatternSelected: (RecurrenceMode) -> Unit,
    modifier: Modifier,
    rrule: RecurrenceRule,
    startAt: LocalDate2,
    firstDayOfWeek: DayOfWeek,
    monthlyRepeatPattern: RecurrenceMode,
    onCountSelected: (Int) -> Unit,
    onUntilDateSelected: (LocalDate2) -> Unit,
    onEndConditionCleared: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FreqSettingSection(
            onFreqSelected = onFreqSelected,
            onIntervalSelected = onIntervalSelected,
            freq = rrule.freq,
            interval = rrule.interval,
        )
        // Only weekly and monthly rules get an extra section: weekly for choosing days, monthly
        // for choosing a day pattern. Daily and yearly rules show nothing between the frequency
        // picker and the caption.
        when (rrule.freq) {
            Frequency.DAILY -> {}
            Frequency.WEEKLY -> {
                WeeklyByDaySection(
                    onByDaySelected = onWeeklyByDaySelected,
                    byDay = rrule.byDay,
                    firstDayOfWeek = firstDayOfWeek,
                )
            }
            Frequency.MONTHLY -> {
                MonthlySection(
                    rrule = rrule,
                    onByDaySelected = onMonthlyByDaySelected,
                    onByMonthDaySelected = onByMonthDaySelected,
                    onMonthlyRepeatPatternSelected = onMonthlyRepeatPatternSelected,
                    monthlyRepeatPattern = monthlyRepeatPattern,
                    firstDayOfWeek = firstDayOfWeek,
                    startAt = startAt,
                )
            }
            Frequency.YEARLY -> {}
        }
        // The caption is built from the current rule and startAt, so it changes whenever the
        // caller passes an updated rule.
        Text(
            modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp),
            text = rrule.formatDisplayText(LocalContext.current.resources, startAt),
            style = with(AppTextStyles) { MaterialTheme.typography.caption.asSecondary() },
        )
        RecurrenceEndConditionSection(
            startAt = startAt,
            rrule = rrule,
            onCountSelected = onCountSelected,
            onUntilDateSelected = onUntilDateSelected,
            onEndConditionCleared = onEndConditionCleared,
        )
    }
}

/**
 * Shows two dropdowns, one for the frequency and one for the interval. Choices are reported only
 * through the two callbacks.
 */
@Composable
private fun FreqSettingSection(
    freq: Frequency,
    interval: Int?,
    onFreqSelected: (Frequency) -> Unit,
    onIntervalSelected: (Int) -> Unit,
) {
    // Matches the rule's domain frequency to the picker entry that shows as selected. The option
    // list is built from every entry in order.
    val selectedFreq = RecurrenceFrequency.getByFreq(freq)
    val freqItems = RecurrenceFrequency.entries.map {
        DropDownButtonValue(stringResource(it.labelResId), it)
    }
    // A rule without an interval is shown as an interval of 1.
    val selectedInterval = interval ?: 1
    // The unit label follows the frequency, so moving from weekly to monthly relabels the same
    // count, for example "2 weeks" to "2 months".
    val intervalTextId = when (freq) {
        Frequency.DAILY -> PluralResources.recurrence_settings_interval_days
        Frequency.WEEKLY -> PluralResources.recurrence_settings_interval_weeks
        Frequency.MONTHLY -> PluralResources.recurrence_settings_interval_months
        Frequency.YEARLY -> PluralResources.recurrence_settings_interval_years
    }
    // Intervals can be picked from 1 to 999 only. Each number is passed as both the plural
    // quantity and the format argument, so 3 selects the plural form for 3 and inserts 3 into the
    // text.
    val values = (1..999).map {
        DropDownButtonValue(pluralStringResource(id = intervalTextId, it, it), it)
    }
    Section {
        item {
            DropDownButton(
                text = stringResource(StringResources.recurrence_settings_custom_frequency),
                value = selectedFreq,
                values = freqItems,
                onValueChange = { it?.let { onFreqSelected(it.freq) } },
            )
        }
        item {
            LazyDropDownButton(
                text = stringResource(StringResources.recurrence_settings_custom_interval),
                value = selectedInterval,
                values = values,
                onValueChange = { it?.let(onIntervalSelected) },
            )
        }
    }
}
