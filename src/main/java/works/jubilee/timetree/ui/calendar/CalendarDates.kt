package works.jubilee.timetree.ui.calendar

import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.MutableDateTime
import org.joda.time.chrono.ISOChronology

private val utcChrono = ISOChronology.getInstance(DateTimeZone.UTC)

/**
 * Sets [out] to the start of this date in UTC, shifted by [offset] days.
 */
internal fun LocalDate.setUtcDateWithOffset(
    offset: Int,
    out: MutableDateTime
): MutableDateTime {
    // Set the chronology first so the fields below mean UTC midnight, whatever zone out held
    // before.
    out.chronology = utcChrono
    out.setDateTime(
        year,
        monthOfYear,
        dayOfMonth,
        0, 0, 0, 0
    )
    // Adding after the fields are set lets offset cross month ends: Jan 31 plus 1 gives Feb 1.
    out.addDays(offset)

    return out
}

/**
 * Days from this date up to, but excluding, [to].
 */
fun LocalDate.iteratorTo(to: LocalDate) =
    generateSequence(this) { it.plusDays(1) }
        .takeWhile { it.isBefore(to) }
