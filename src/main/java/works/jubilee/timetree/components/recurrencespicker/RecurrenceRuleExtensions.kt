package works.jubilee.timetree.components.recurrencespicker

import works.jubilee.timetree.domain.recurrences.RecurrenceRule

/**
 * This is false only when every by-list is empty, interval and count are both 0 or null, and until is
 * null.
 */
val RecurrenceRule.hasCustomRule: Boolean
    get() {
        return !(
                (byDay.isEmpty() && byMonth.isEmpty() && byMonthDay.isEmpty() && byWeekNo.isEmpty() && byYearDay.isEmpty() && bySetPos.isEmpty())
                        && (interval ?: 0) == 0
                        && (count ?: 0) == 0
                        && until == null
                )
    }
