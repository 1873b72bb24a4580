/*
 * Edits the set of "nth weekday of the month" entries for a monthly recurrence as a list of up to
 * five removable rows plus an add button. Local state holds the working list and the index of the
 * row whose dropdown is open. Tapping a row opens a dropdown with two wheels, week of month and
 * weekday, whose choices replace that row's entry. The list is reported upward as a set whenever
 * it differs from the initial set, so order and duplicates are not part of the result.
 */
package works.jubilee.timetree.components.recurrencespicker.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle
import app.resources3.DrawableIds
import app.theme.AppTheme
import com.commandiron.wheel_picker_compose.core.WheelPickerDefaults
import com.commandiron.wheel_picker_compose.WheelTextPicker
import works.jubilee.timetree.app.composables.section.Section
import works.jubilee.timetree.app.composables.section.SectionDefaults
import works.jubilee.timetree.app.composables.section.SectionItemTextButton
import works.jubilee.timetree.components.recurrencespicker.format
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.composables.Dropdown
import works.jubilee.timetree.core.datetime.sortedByFirstDayOfWeek
import works.jubilee.timetree.core.datetime.weekOfMonth
import works.jubilee.timetree.domain.recurrences.RecurrenceRule.Companion.DayOfWeekNum

/**
 * Caps both the rows drawn and the size at which the add button is replaced by an empty item.
 */
private const val MAX_BY_DAY_COUNT = 5

@Composable
fun MonthlyByDaySection(
    initialByDay: Set<DayOfWeekNum>,
    onByDayChanged: (Set<DayOfWeekNum>) -> Unit,
    firstDayOfWeek: DayOfWeek,
    startAt: LocalDate,
) {
    // The list is seeded only on first composition; later changes to initialByDay do not reset it.
    // An empty initial set still yields one row, built from the start date's week of month and
    // weekday.
    var byDayList by remember {
        mutableStateOf(
            initialByDay.toList().ifEmpty {
                listOf(
                    DayOfWeekNum(
                        startAt.weekOfMonth(firstDayOfWeek),
                        startAt.dayOfWeek,
                    ),
                )
            },
        )
    }

    val context = LocalContext.current
    val resources = context.resources

    // Report the edited list only when it differs from the initial value
    LaunchedEffect(initialByDay, byDayList) {
        // Comparing as sets means a list holding the same entry twice, or the initial entries in
        // another order, reports nothing. For example, initial {A} and list [A, A] give equal
        // sets.
        if (initialByDay != byDayList.toSet()) {
            onByDayChanged(byDayList.toSet())
        }
    }

    // Holds the index of the row whose dropdown is open, or null when none is open.
    var showPicker by remember { mutableStateOf<Int?>(null) }

    Section {
        // A row whose format returns null is skipped but keeps its index, so later rows still
        // address the right list position.
        byDayList
            .take(MAX_BY_DAY_COUNT)
            .forEachIndexed { index, monthWeek ->
                val title = monthWeek.format(resources) ?: return@forEachIndexed
                // Each row stacks its dropdown in the same Box so the menu is anchored to that
                // row.
                item {
                    Box(contentAlignment = Alignment.TopStart) {
                        DayOfWeekNumItem(
                            text = title,
                            onClick = { showPicker = index },
                            onDeleteClick = {
                                showPicker = null
                                byDayList = byDayList.filterIndexed { i, _ -> i != index }
                            },
                        )
                        DayOfWeekNumPicker(
                            enabled = showPicker == index,
                            dayOfWeekNum = monthWeek,
                            onSelected = { newDayOfWeekNum ->
                                byDayList = byDayList.toMutableStateList().apply { set(index, newDayOfWeekNum) }
                            },
                            onDismiss = { showPicker = null },
                            firstDayOfWeek = firstDayOfWeek,
                        )
                    }
                }
            }

        // Only offered while fewer than the maximum entries exist. Otherwise an empty item takes
        // its place.
        if (byDayList.size < MAX_BY_DAY_COUNT) {
            item {
                TextButton(
                    modifier = Modifier.padding(horizontal = 8.dp),
                    onClick = {
                        // append an entry for the start date's weekday and open its picker
                        val monthWeekNum = DayOfWeekNum(startAt.weekOfMonth(firstDayOfWeek), startAt.dayOfWeek)
                        byDayList += monthWeekNum
                        showPicker = byDayList.size - 1
                    },
                ) {
                }
            }
        } else {
            item { }
        }
    }
}

@Composable
private fun DayOfWeekNumItem(
    text: String,
    onClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    val helpers = LocalComposeHelpers.current
    // Capitalizes only a lowercase first character, using the app's current locale.
    SectionItemTextButton(
        text = text.replaceFirstChar { firstChar ->
            if (firstChar.isLowerCase()) firstChar.titlecase(helpers.currentLocale()) else firstChar.toString()
        },
        contentPadding = PaddingValues(
            start = SectionDefaults.defaultHorizontalContentPadding,
            top = 0.dp,
            end = 8.dp,
            bottom = 0.dp,
        ),
        onClick = onClick,
    ) {
        // 8dp padding around a 16dp icon gives a 32dp tap area. Clipping before clickable keeps
        // the press feedback circular.
        Image(
            painter = painterResource(id = DrawableIds.ic_close_circle),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .clickable(
                    onClick = onDeleteClick,
                )
                .padding(
                    horizontal = 8.dp,
                    vertical = 8.dp,
                )
                .size(16.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(
                color = AppTheme.colors.iconTintSub,
            ),
        )
    }
}

@Composable
private fun DayOfWeekNumPicker(
    enabled: Boolean,
    onSelected: (DayOfWeekNum) -> Unit,
    onDismiss: () -> Unit,
    dayOfWeekNum: DayOfWeekNum,
    firstDayOfWeek: DayOfWeek,
) {
    val helpers = LocalComposeHelpers.current
    val currentLocale = helpers.currentLocale()

    // Weekdays are ordered to start at the configured first day of the week and recomputed only
    // when that changes.
    val dayOfWeeks =
        remember(firstDayOfWeek) {
            DayOfWeek.entries.sortedByFirstDayOfWeek(firstDayOfWeek)
        }

    Dropdown(
        expanded = enabled,
        onDismissRequest = onDismiss,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Labels and values come from the same entry order, so a wheel index maps straight
            // back to a WeekOfMonth value.
            val monthWeeksValue = WeekOfMonth.entries.map { monthWeek ->
                stringResource(monthWeek.labelResourceId)
                    .replaceFirstChar { firstChar ->
                        if (firstChar.isLowerCase()) firstChar.titlecase(currentLocale) else firstChar.toString()
                    }
            }

            val monthWeekValues = WeekOfMonth.entries.map { it.value }
            var selectedItemIndex = monthWeekValues.indexOf(dayOfWeekNum.weekNum)
            // On each finished scroll a copy of the entry is built with only the week changed and
            // sent upward. The index is returned unchanged to the picker.
            StyledWheelTextPicker(
                list = monthWeeksValue,
                selectedIndex = selectedItemIndex,
                onIndexChanged = {
                    onSelected(
                        dayOfWeekNum.copy(
                            weekNum = WeekOfMonth.entries[it].value,
                        ),
                    )
                    it
                },
                shape = RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 0.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 12.dp,
                ),
            )

            val dayOfWeeksValue = dayOfWeeks.map { dayOfWeek ->
                dayOfWeek.getDisplayName(TextStyle.FULL, currentLocale)
            }
            // The variable is reused for the weekday wheel. Its index comes from the
            // first-day-ordered list, not from DayOfWeek's natural order.
            selectedItemIndex = dayOfWeeks.indexOf(dayOfWeekNum.dayOfWeek)
            // Only the weekday is replaced here. It is read from the same ordered list the labels
            // were built from.
            StyledWheelTextPicker(
                list = dayOfWeeksValue,
                selectedIndex = selectedItemIndex,
                onIndexChanged = {
                    onSelected(
                        dayOfWeekNum.copy(
                            dayOfWeek = dayOfWeeks[it],
                        ),
                    )
                    it
                },
                shape = RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 12.dp,
                    bottomEnd = 12.dp,
                    bottomStart = 0.dp,
                ),
            )
        }
    }
}

/**
 * The left wheel's selector rounds only its left corners and the right wheel's only its right, so
 * the pair reads as one highlighted band.
 */
@Composable
private fun StyledWheelTextPicker(
    list: List<String>,
    selectedIndex: Int,
    shape: Shape,
    onIndexChanged: (Int) -> Int? = { null },
) {
    // Three rows are visible with the selection in the middle. The callback runs on
    // onScrollFinished, so mid-scroll positions are not reported.
    WheelTextPicker(
        startIndex = selectedIndex,
        texts = list,
        rowCount = 3,
        textStyle = AppTheme.typography.body2.copy(
            fontWeight = FontWeight.Bold,
        ),
        textColor = AppTheme.colors.textPrimary,
        selectedTextStyle = AppTheme.typography.body2,
        selectedTextColor = AppTheme.colors.textSecondary,
        selectorProperties = WheelPickerDefaults.selectorProperties(
            shape = shape,
            color = AppTheme.colors.layer2,
            border = null,
        ),
        onScrollFinished = onIndexChanged,
    )
}
