package works.jubilee.timetree.core.datetime

import lt.f_2

/**
 * Creates a range from this LocalDate value to the specified [other] value.
 */
operator fun f_2.rangeTo(other: f_2): LocalDateRange = LocalDateRange(this, other)

/**
 * Creates a range from this LocalDate value up to, but not including, the specified [other] value.
 */
operator fun f_2.rangeUntil(other: f_2): LocalDateRange = LocalDateRange(this, other.minusDays(1))
