/*
 * Links each recurrence-rule frequency to a picker entry and its label string resource. getByFreq
 * finds the entry through a map built once from all entries.
 */
package works.jubilee.timetree.components.recurrencespicker.ui

import app.resources4.StringResources
import works.jubilee.timetree.domain.recurrences.RecurrenceRule

enum class RecurrenceFrequency(
    val freq: RecurrenceRule.Companion.Frequency,
    val labelResId: Int,
) {

    DAILY(RecurrenceRule.Companion.Frequency.DAILY, StringResources.recurrence_settings_frequency_daily),
    WEEKLY(RecurrenceRule.Companion.Frequency.WEEKLY, StringResources.recurrence_settings_frequency_weekly),
    MONTHLY(RecurrenceRule.Companion.Frequency.MONTHLY, StringResources.recurrence_settings_frequency_monthly),
    YEARLY(RecurrenceRule.Companion.Frequency.YEARLY, StringResources.recurrence_settings_frequency_yearly),
    ;

    companion object {
        /**
         * associateBy keeps the last entry for a repeated key; each entry here has a different
         * freq.
         */
        private val MAP = RecurrenceFrequency.entries.associateBy(RecurrenceFrequency::freq)

        /**
         * requireNotNull throws IllegalArgumentException when a frequency has no matching entry.
         */
        fun getByFreq(freq: RecurrenceRule.Companion.Frequency) = requireNotNull(MAP[freq])
    }
}
