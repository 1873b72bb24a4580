/*
 * Renders one toggle switch per weekday, ordered from the given first day of the week, and reports
 * the full new weekday selection whenever a switch changes. The current selection is reduced to
 * bare weekdays, and each toggle builds its callback from that list. The callback rebuilds a set
 * of DayOfWeekNum values with no number, so the caller receives a fresh set rather than a change.
 */
package works.jubilee.timetree.components.recurrencespicker.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.resources4.StringResources
import java.util.Locale
import org.threeten.bp.DayOfWeek
import org.threeten.bp.format.TextStyle
import works.jubilee.timetree.app.composables.section.SectionScope
import works.jubilee.timetree.app.composables.section.SectionWithTitle
import works.jubilee.timetree.app.composables.section.ToggleSwitch
import works.jubilee.timetree.core.compose.LocalComposeHelpers
import works.jubilee.timetree.core.datetime.sortedByFirstDayOfWeek
import works.jubilee.timetree.domain.recurrences.RecurrenceRule.Companion.DayOfWeekNum

@Composable
fun WeeklyByDaySection(
    onByDaySelected: (Set<DayOfWeekNum>) -> Unit,
    byDay: Set<DayOfWeekNum>,
    firstDayOfWeek: DayOfWeek,
) {
    // Only the weekday is kept, so any number in the incoming DayOfWeekNum values is dropped here
    // and never restored.
    val enabledDayOfWeeks = remember(byDay) { byDay.map { it.dayOfWeek } }
    val currentLocale = LocalComposeHelpers.current.currentLocale()
    // Cached per firstDayOfWeek, since the list of all weekdays itself never changes.
    val sortedDays = remember(firstDayOfWeek) {
        DayOfWeek.entries.sortedByFirstDayOfWeek(firstDayOfWeek)
    }
    SectionWithTitle(StringResources.recurrence_settings_monthly_by_section_title) {
        addDayToggleItems(
            sortedDays = sortedDays,
            locale = currentLocale,
            enabledDayOfWeeks = enabledDayOfWeeks,
            onByDaySelected = onByDaySelected
        )
    }
}

private fun SectionScope.addDayToggleItems(
    sortedDays: List<DayOfWeek>,
    locale: Locale,
    enabledDayOfWeeks: List<DayOfWeek>,
    onByDaySelected: (Set<DayOfWeekNum>) -> Unit
) {
    sortedDays.forEach { dayOfWeek ->
        item {
            val displayName = dayOfWeek.getDisplayName(TextStyle.FULL, locale)
            val isEnabled = enabledDayOfWeeks.contains(dayOfWeek)
            // Keying on the enabled list matters: without it the callback would keep an old
            // selection, and a second toggle would undo the first.
            val onValueChange = remember(enabledDayOfWeeks, dayOfWeek, onByDaySelected) {
                updateEnabledDays(enabledDayOfWeeks, dayOfWeek, onByDaySelected)
            }
            ToggleSwitch(
                text = displayName,
                checked = isEnabled,
                onToggleChanged = onValueChange
            )
        }
    }
}

// Adds or removes the toggled day and reports the resulting set of days.
private fun updateEnabledDays(
    enabledDayOfWeeks: List<DayOfWeek>,
    dayOfWeek: DayOfWeek,
    onByDaySelected: (Set<DayOfWeekNum>) -> Unit
): (Boolean) -> Unit = { isEnabled: Boolean ->
    val newEnabledDays = if (isEnabled) {
        // For example, with Monday enabled and Friday switched on, the caller gets {Monday,
        // Friday}, each with a null number.
        enabledDayOfWeeks + dayOfWeek
    } else {
        enabledDayOfWeeks - dayOfWeek
    }
    onByDaySelected(
        newEnabledDays.map { dayOfWeek ->
            DayOfWeekNum(null, dayOfWeek)
        }.toSet()
    )
}
