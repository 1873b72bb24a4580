package works.jubilee.timetree.core.datetime

import org.threeten.bp.LocalDate

/**
 * Creates a range from this LocalDate value to the specified [other] value.
 */
operator fun LocalDate.rangeTo(other: LocalDate): LocalDateRange = LocalDateRange(this, other)

/**
 * Creates a range from this LocalDate value up to, but not including, the specified [other] value.
 */
operator fun LocalDate.rangeUntil(other: LocalDate): LocalDateRange = LocalDateRange(this, other.minusDays(1))
