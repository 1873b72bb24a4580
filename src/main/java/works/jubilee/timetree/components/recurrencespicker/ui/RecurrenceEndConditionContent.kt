/*
 * Renders the end-of-repeat settings for a recurrence rule. It shows a toggle and, only when the
 * rule already has a count or an until date, a count dropdown plus an until-date row that opens a
 * wheel date picker. The passed rule is what decides the enabled state, the check marks and the
 * dimmed date; user actions only go out through the callbacks, so the view changes once the caller
 * supplies a new rule. Local state keeps the last chosen count and until date so both stay visible
 * whichever end condition is active, and an effect copies non-null values from each new rule into
 * it.
 */
package works.jubilee.timetree.components.recurrencespicker.ui

import com.commandiron.wheel_picker_compose.core.WheelPickerDefaults
import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.threeten.bp.LocalDate
import works.jubilee.timetree.R as RecurrenceSettingsR
import app.theme.AppTextStyles
import app.theme.AppTheme as ThemeTokens
import works.jubilee.timetree.app.composables.section.DropDownButtonValue
import works.jubilee.timetree.app.composables.section.LazyDropDownButton
import works.jubilee.timetree.app.composables.section.SectionItemTextButton
import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.app.composables.section.ToggleSwitch
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.composables.CompactRoundCheckbox
import works.jubilee.timetree.core.composables.Dropdown
import works.jubilee.timetree.core.datetime.DateSkeleton
import works.jubilee.timetree.domain.recurrences.RecurrenceRule
import com.commandiron.wheel_picker_compose.WheelDatePicker

/**
 * Renders the end-condition section; each callback reports one user choice (count, until date, or
 * clearing), and the caller is expected to pass back an updated rule.
 */
@Composable
@SuppressLint("LocalContextConfigurationRead")
fun RecurrenceEndConditionSection(
    startAt: LocalDate,
    rrule: RecurrenceRule,
    onCountSelected: (Int) -> Unit,
    onUntilDateSelected: (LocalDate) -> Unit,
    onEndConditionCleared: () -> Unit
) {
    // End date offered when the rule has no until date yet, depending on the frequency.
    val defaultUntil = when (rrule.freq) {
        // The offset grows with the frequency: a weekly rule defaults to the same weekday 84 days
        // after the start, and a yearly one to the same day five years on.
        RecurrenceRule.Companion.Frequency.DAILY -> startAt.plusMonths(1)
        RecurrenceRule.Companion.Frequency.WEEKLY -> startAt.plusWeeks(12)
        RecurrenceRule.Companion.Frequency.MONTHLY -> startAt.plusYears(1)
        RecurrenceRule.Companion.Frequency.YEARLY -> startAt.plusYears(5)
    }

    // Set by clicking the until row and cleared only through the picker's dismiss request.
    var showPicker by remember { mutableStateOf(false) }
    // Measured width of the until row in pixels; it stays 0 until that row is first laid out, so
    // the picker has no width before then.
    var pickerWidth by remember { mutableIntStateOf(0) }

    // Remembered without a key, so the rule only sets the initial value here; later counts arrive
    // through the effect below, and 1 matches the first dropdown option.
    var selectedCount by remember { mutableIntStateOf(rrule.count ?: 1) }
    // Keyed on the default, so a change of frequency or start date re-initialises it from the
    // rule, or from the new default when the rule has no until date.
    var selectedUntil by remember(defaultUntil) { mutableStateOf(rrule.until ?: defaultUntil) }
    // Derived only from the rule, so the toggle and the rows below follow the caller's state, not
    // a local flag.
    val enabled = rrule.count != null || rrule.until != null

    val resources = LocalContext.current.resources
    val locale = LocalComposeHelpers.current.currentLocale()
    // Formatted even when the rule has no until date, so the row previews the date that enabling
    // would commit.
    val dateUntilText =
        LocalComposeHelpers.current.formatDate(
            selectedUntil,
            DateSkeleton.DATE_WEEKDAY_SHORT_SKELETON,
            locale,
        )
    // A single source shared by both checkboxes, so their interactions are reported to the same
    // source.
    val interactionSource = remember { MutableInteractionSource() }

    // Options cover counts 1 to 365; the count is both the plural quantity and the format argument
    // of the label.
    val countOptions =
        (1..365).map { count ->
            DropDownButtonValue(
                label = resources.getQuantityString(RecurrenceSettingsR.plurals.recurrence_settings_count_format, count, count),
                value = count,
            )
        }

    // Re-runs whenever a different rule arrives; null fields are skipped, so clearing the end
    // condition keeps the last count and date for when it is turned back on.
    LaunchedEffect(rrule) {
        rrule.count?.let { count ->
            selectedCount = count
        }
        rrule.until?.let { until ->
            selectedUntil = until
        }
    }

    SectionWithTitle(
        title = stringResource(RecurrenceSettingsR.string.recurrence_settings_custom_end_repeat),
    ) {
        item {
            ToggleSwitch(
                text = stringResource(RecurrenceSettingsR.string.recurrence_settings_custom_end_repeat_toggle),
                checked = enabled,
            ) { checked ->
                if (checked) {
                    // Turning the toggle on always starts with an until date, either the rule's
                    // own or the frequency default.
                    selectedUntil?.let { onUntilDateSelected(it) }
                } else {
                    onEndConditionCleared()
                }
            }
        }
        // Both end-condition rows exist only while the rule has a count or an until date.
        if (enabled) {
            item {
                // A new count goes straight to the caller; the shown value updates after the
                // effect sees the new rule.
                LazyDropDownButton(
                    text =
                        stringResource(
                            id = RecurrenceSettingsR.string.recurrence_settings_end_condition_count,
                        ),
                    value = selectedCount,
                    values = countOptions,
                    onValueChange = { it?.let(onCountSelected) },
                    trailingIcon = {
                        RecurrenceEndConditionCheckbox(
                            checked = rrule.count != null,
                            interactionSource = interactionSource,
                        )
                    },
                )
            }
            item {
                SectionItemTextButton(
                    text =
                        stringResource(
                            id = RecurrenceSettingsR.string.recurrence_settings_custom_end_repeat_until,
                        ),
                    trailingContent = {
                        RecurrenceEndConditionCheckbox(
                            checked = rrule.until != null,
                            interactionSource = interactionSource,
                        )
                    },
                    endContent = {
                        Text(
                            text = dateUntilText,
                            modifier =
                                Modifier
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(ThemeTokens.colors.layer2)
                                    .padding(horizontal = 12.dp, vertical = 4.dp),
                            color =
                                if (rrule.until == null) {
                                    // Dimmed while the rule ends by count or not at all, since the
                                    // shown date is only a candidate.
                                    ThemeTokens.colors.textSecondary.copy(alpha = 0.4F)
                                } else {
                                    ThemeTokens.colors.textPrimary
                                },
                            fontSize = 12.sp,
                            style = with(AppTextStyles) { ThemeTokens.typography.button.asPrimary() },
                        )
                    },
                    onClick = { showPicker = true },
                    modifier = Modifier.onGloballyPositioned {
                        // Stored so the dropdown picker can match this row's width.
                        pickerWidth = it.size.width
                    },
                )
                // A date picked here is not written to local state; it reaches the caller, and the
                // shown date changes only after the rule comes back with that until date.
                RecurrenceUntilDatePicker(
                    startAt = startAt,
                    untilDate = selectedUntil,
                    onDateSelected = { date ->
                        date?.let { onUntilDateSelected(it) }
                    },
                    pickerWidth = pickerWidth,
                    expanded = showPicker,
                    onDismissRequest = {
                        showPicker = false
                    },
                )
            }
        }
    }
}

@Preview
@Composable
fun RecurrenceEndConditionSectionPreview() {
    // The preview rule has neither a count nor an until date, so only the toggle is rendered.
    AppTheme(themeVariant = ThemeVariant.Variant) {
        RecurrenceEndConditionSection(
            startAt = LocalDate.of(2024, 6, 21),
            rrule = RecurrenceRule(
                freq = RecurrenceRule.Companion.Frequency.MONTHLY,
                interval = 1,
            ),
            onUntilDateSelected = {},
            onEndConditionCleared = {},
            onCountSelected = {},
        )
    }
}

/**
 * Shows a wheel date picker inside a dropdown and forwards only dates on or after the recurrence
 * start.
 */
@Composable
@SuppressLint("LocalContextConfigurationRead")
private fun RecurrenceUntilDatePicker(
    startAt: LocalDate,
    untilDate: LocalDate?,
    onDateSelected: (LocalDate) -> Unit,
    pickerWidth: Int,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
) {
    val locale = LocalComposeHelpers.current.currentLocale()
    Dropdown(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
    ) {
        // Years run from the start year to 2100 and the wheel opens on the until date or the
        // start. Width converts the measured pixels to dp, so 1080 px at density 3.0 gives 360 dp,
        // with a fixed height of 128 dp.
        WheelDatePicker(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
            yearsRange = startAt.year..2100,
            value = untilDate ?: startAt,
            selectedTextStyle =
                ThemeTokens.typography.body2.copy(fontWeight = FontWeight.Bold),
            selectedTextColor = ThemeTokens.colors.textPrimary,
            textStyle = ThemeTokens.typography.body2,
            textColor = ThemeTokens.colors.textSecondary,
            onDateSelected = {
                if (!it.isBefore(startAt)) {
                    // Dates before the start are dropped without any callback, while the start
                    // date itself is accepted.
                    onDateSelected(it)
                }
            },
            pickerSize = DpSize(with(LocalDensity.current) { pickerWidth.toDp() }, 128.dp),
            selectorProperties =
                WheelPickerDefaults.selectorProperties(
                    color = ThemeTokens.colors.layer2,
                    border = null,
                ),
            locale = locale,
        )
    }
}

/**
 * Small round check mark used as the trailing indicator of both end-condition rows; it gets its
 * own interaction source when none is passed.
 */
@Composable
private fun RecurrenceEndConditionCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // The 1 dp top padding and 8 dp end padding space the 18 dp box from the row's right edge, and
    // wrapContentSize keeps it from stretching to the slot.
    CompactRoundCheckbox(
        checked = checked,
        interactionSource = interactionSource,
        modifier =
            modifier
                .padding(top = 1.dp, end = 8.dp)
                .wrapContentSize(),
        checkboxSize = 18.dp,
        strokeWidth = 4.dp,
        checkMarkInsetPadding = 3.dp,
    )
}
