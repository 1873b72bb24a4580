/*
 * Converts local dates between Joda and ThreeTen by copying the year, month and day, with no time
 * zone involved.
 */
package works.jubilee.timetree.core.datetime

import org.joda.time.LocalDate

fun LocalDate.to310(): org.threeten.bp.LocalDate = org.threeten.bp.LocalDate.of(this.year, this.monthOfYear, this.dayOfMonth)

fun org.threeten.bp.LocalDate.toJoda(): LocalDate = LocalDate(this.year, this.monthValue, this.dayOfMonth)
