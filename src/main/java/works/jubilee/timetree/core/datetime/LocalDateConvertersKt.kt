/*
 * Converts LocalDate between Joda and ThreeTen by copying year, month and day, with no zone.
 */
package works.jubilee.timetree.core.datetime

import org.threeten.bp.LocalDate
import org.joda.time.LocalDate

fun org.joda.time.LocalDate.to310(): LocalDate {
    return LocalDate.of(year, monthOfYear, dayOfMonth)
}

fun LocalDate.toJoda(): org.joda.time.LocalDate {
    return LocalDate(year, monthValue, dayOfMonth)
}
