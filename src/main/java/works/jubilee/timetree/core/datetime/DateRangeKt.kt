/*
 * Operator extensions that build inclusive day and month ranges; rangeUntil drops the end by
 * moving it back one day or one month first.
 */
package works.jubilee.timetree.core.datetime

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

operator fun LocalDate.rangeTo(other: LocalDate) = DateRange(this, other)

infix fun LocalDate.rangeUntil(other: LocalDate) =
    DateRange(this, other.minusDays(1))

operator fun YearMonth.rangeTo(other: YearMonth) = MonthRange(this, other)

infix fun YearMonth.rangeUntil(other: YearMonth) =
    MonthRange(this, other.minusMonths(1))
