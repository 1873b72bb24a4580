/*
 * Pairs each monthly recurrence mode with its label string resource, and offers a lookup from a
 * mode back to its entry.
 */
package works.jubilee.timetree.components.recurrencespicker.ui

import app.resources4.StringResources

internal enum class MonthlyPatternType(
    val pattern: RecurrenceMode,
    val labelResId: Int,
) {
    ByMonthDay(
        pattern = RecurrenceMode.ByMonthDay,
        labelResId = StringResources.recurrence_settings_custom_monthly_pattern_day_in_month,
    ),
    ByDay(
        pattern = RecurrenceMode.ByDay,
        labelResId = StringResources.recurrence_settings_custom_monthly_pattern_week_and_day,
    ),
    ;

    companion object {
        /**
         * Keyed by mode. If two entries shared a mode, associateBy would keep only the later one.
         */
        private val MAP = entries.associateBy(MonthlyPatternType::pattern)

        /**
         * Throws IllegalArgumentException for any mode that has no entry here.
         */
        fun getByType(pattern: RecurrenceMode): MonthlyPatternType = requireNotNull(MAP[pattern])
    }
}
