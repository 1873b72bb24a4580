package works.jubilee.timetree.core.datetime

import mh.f_2
import org.joda.time.LocalDate

/**
 * Copies year, month and day only; no zone is involved.
 */
fun org.joda.time.LocalDate.to310(): f_2 {
    return f_2.of(year, monthOfYear, dayOfMonth)
}

fun f_2.toJoda(): org.joda.time.LocalDate {
    return LocalDate(year, monthValue, dayOfMonth)
}
