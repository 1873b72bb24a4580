/*
 * Holds one composable lambda, created once, that renders the end-condition section for a daily
 * rule with a count of 5 and a fixed start date. Every update callback does nothing.
 */
package works.jubilee.timetree.components.recurrencespicker.ui

import androidx.compose.runtime.Composable
import org.threeten.bp.LocalDate
import works.jubilee.timetree.domain.recurrences.RecurrenceRule

internal object RecurrenceEndConditionSingletons {
    val endConditionContent: @Composable () -> Unit = {
        RecurrenceEndConditionSection(
            startAt = LocalDate.of(2025, 5, 23),
            rule = RecurrenceRule(RecurrenceRule.Companion.Frequency.DAILY, count = 5),
            onCountUpdated = { },
            onUntilUpdated = { },
            onClearEndCondition = { },
        )
    }
}
