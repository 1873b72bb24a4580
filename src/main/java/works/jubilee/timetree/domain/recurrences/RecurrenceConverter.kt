/*
 * Converts recurrence values between the iCal library (Weekday, WeekdayNum, Frequency) and the
 * domain types (threeten DayOfWeek, DayOfWeekNum, the domain Frequency), in both directions.
 * Weekday names map one-to-one onto DayOfWeek. A week ordinal of 0 on the iCal side corresponds to
 * a null ordinal on the domain side. Only daily through yearly frequencies carry over.
 */
package works.jubilee.timetree.domain.recurrences

import com.google.ical.values.Frequency
import com.google.ical.values.Weekday
import com.google.ical.values.WeekdayNum
import org.threeten.bp.DayOfWeek
import works.jubilee.timetree.domain.recurrences.RecurrenceRule.Companion.DayOfWeekNum
import works.jubilee.timetree.domain.recurrences.RecurrenceRule.Companion.Frequency as DomainFrequency

internal fun Weekday.toDayOfWeek() = when (this) {
    Weekday.MO -> DayOfWeek.MONDAY
    Weekday.TU -> DayOfWeek.TUESDAY
    Weekday.WE -> DayOfWeek.WEDNESDAY
    Weekday.TH -> DayOfWeek.THURSDAY
    Weekday.FR -> DayOfWeek.FRIDAY
    Weekday.SA -> DayOfWeek.SATURDAY
    Weekday.SU -> DayOfWeek.SUNDAY
}

/**
 * A num of 0 marks a weekday with no ordinal, so it becomes null: WeekdayNum(2, TU) gives weekNum
 * 2 on Tuesday, while WeekdayNum(0, TU) gives null on Tuesday. Any other num, negative ones
 * included, passes through unchanged.
 */
internal fun WeekdayNum.toDayOfWeekNum(): DayOfWeekNum {
    return DayOfWeekNum(
        weekNum = num.takeIf { it != 0 },
        dayOfWeek = wday.toDayOfWeek()
    )
}

// Frequencies finer than daily have no domain counterpart.
internal fun Frequency.toFrequency(): DomainFrequency? {
    return when (this) {
        Frequency.DAILY -> DomainFrequency.DAILY
        Frequency.WEEKLY -> DomainFrequency.WEEKLY
        Frequency.MONTHLY -> DomainFrequency.MONTHLY
        Frequency.YEARLY -> DomainFrequency.YEARLY
        else -> null
    }
}

/**
 * The when has no else branch, so the domain frequency has only these four values, and each one
 * has an iCal counterpart.
 */
internal fun DomainFrequency.toIcalFrequency(): Frequency {
    return when (this) {
        DomainFrequency.DAILY -> Frequency.DAILY
        DomainFrequency.WEEKLY -> Frequency.WEEKLY
        DomainFrequency.MONTHLY -> Frequency.MONTHLY
        DomainFrequency.YEARLY -> Frequency.YEARLY
    }
}

internal fun DayOfWeek.toIcalWeekday(): Weekday {
    return when (this) {
        DayOfWeek.MONDAY -> Weekday.MO
        DayOfWeek.TUESDAY -> Weekday.TU
        DayOfWeek.WEDNESDAY -> Weekday.WE
        DayOfWeek.THURSDAY -> Weekday.TH
        DayOfWeek.FRIDAY -> Weekday.FR
        DayOfWeek.SATURDAY -> Weekday.SA
        DayOfWeek.SUNDAY -> Weekday.SU
    }
}

/**
 * This reverses toDayOfWeekNum by writing a null weekNum back as 0, so DayOfWeekNum(null, FRIDAY)
 * becomes WeekdayNum(0, FR).
 */
internal fun DayOfWeekNum.toIcalWeekdayNum(): WeekdayNum {
    return WeekdayNum(
        weekNum ?: 0,
        dayOfWeek.toIcalWeekday()
    )
}
