/*
 * Lays out the monthly recurrence editor, with the pattern drop-down on top and, below it, the
 * editor that matches monthlyRepeatPattern. ByMonthDay shows a day grid seeded from
 * rrule.byMonthDay, while ByDay shows a weekday section seeded from rrule.byDay, firstDayOfWeek
 * and startAt. The composable keeps no state of its own. Pattern changes and day picks leave only
 * through the callbacks, so the caller must feed back an updated monthlyRepeatPattern and rrule
 * for the screen to change.
 */
package works.jubilee.timetree.components.recurrencespicker.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import works.jubilee.timetree.domain.recurrences.RecurrenceRule

@Composable
fun MonthlySection(
    rrule: RecurrenceRule,
    onByDaySelected: (Set<RecurrenceRule.Companion.DayOfWeekNum>) -> Unit,
    onByMonthDaySelected: (Set<Int>) -> Unit,
    onMonthlyRepeatPatternSelected: (RecurrenceMode) -> Unit,
    monthlyRepeatPattern: RecurrenceMode,
    firstDayOfWeek: DayOfWeek,
    startAt: LocalDate,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        MonthlyRepeatPatternSection(
            selectedPattern = monthlyRepeatPattern,
            onPatternSelected = onMonthlyRepeatPatternSelected,
            modifier = Modifier.padding(vertical = 16.dp),
        )

        // The pattern passed in, not anything stored in rrule, decides which editor appears.
        when (monthlyRepeatPattern) {
            RecurrenceMode.ByMonthDay -> { // Month day
                DayGridSelectorContent(
                    onByMonthDaySelected = onByMonthDaySelected,
                    byMonthDay = rrule.byMonthDay,
                )

            }
            RecurrenceMode.ByDay -> { // Week
                MonthlyByDaySection(
                    initialByDay = rrule.byDay,
                    onByDayChanged = onByDaySelected,
                    firstDayOfWeek = firstDayOfWeek,
                    startAt = startAt
                )
            }
        }
    }
}
