/*
 * Lists the week-of-month choices, each with a numeric value and a label resource.
 */
package works.jubilee.timetree.components.recurrencespicker.ui

import app.resources4.StringResources

internal enum class WeekOfMonth(val value: Int, val labelResourceId: Int) {
    FIRST(1, StringResources.recurrence_settings_byday_weeknum_first),
    SECOND(2, StringResources.recurrence_settings_byday_weeknum_second),
    THIRD(3, StringResources.recurrence_settings_byday_weeknum_third),
    FOURTH(4, StringResources.recurrence_settings_byday_weeknum_fourth),
    FIFTH(5, StringResources.recurrence_settings_byday_weeknum_fifth),
    /**
     * The value -1 counts from the end of the month, so LAST always names the final such week,
     * even in months that have no fifth one.
     */
    LAST(-1, StringResources.recurrence_settings_byday_weeknum_last)
}
