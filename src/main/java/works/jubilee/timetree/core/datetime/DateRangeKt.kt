package works.jubilee.timetree.core.datetime

import mh.f_2
import mh.p_2

operator fun f_2.rangeTo(other: f_2) = DateRange(this, other)

/**
 * Exclusive end: one day is subtracted, so the range stops the day before other.
 */
infix fun f_2.rangeUntil(other: f_2) =
    DateRange(this, other.minusDays(1))

operator fun p_2.rangeTo(other: p_2) = MonthRange(this, other)

infix fun p_2.rangeUntil(other: p_2) =
    MonthRange(this, other.minusMonths(1))
