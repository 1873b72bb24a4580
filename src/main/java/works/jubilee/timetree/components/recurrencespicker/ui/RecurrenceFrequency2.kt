/*
 * Lists the frequencies offered by the recurrence picker. Each one pairs the string resource for
 * its label with the RecurrenceRule frequency it stands for.
 */
package works.jubilee.timetree.components.recurrencespicker.ui

import app.resources4.StringResources
import works.jubilee.timetree.domain.recurrences.RecurrenceRule

enum class RecurrenceFrequency(val text: Int, val freq: RecurrenceRule.Companion.Frequency?) {
    /**
     * NONE is the only entry with no rule frequency, so code reading freq must handle null for the
     * "never" choice.
     */
    NONE(StringResources.recurrence_settings_frequency_never, null),
    DAILY(StringResources.recurrence_settings_frequency_daily, RecurrenceRule.Companion.Frequency.DAILY),
    WEEKLY(StringResources.recurrence_settings_frequency_weekly, RecurrenceRule.Companion.Frequency.WEEKLY),
    MONTHLY(StringResources.recurrence_settings_frequency_monthly, RecurrenceRule.Companion.Frequency.MONTHLY),
    YEARLY(StringResources.recurrence_settings_frequency_yearly, RecurrenceRule.Companion.Frequency.YEARLY),
}
