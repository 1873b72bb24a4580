/*
 * Joda date helpers. One writes a LocalDate into a reusable MutableDateTime in UTC, shifted by
 * whole days. The other lists consecutive dates up to an end date.
 */
package works.jubilee.timetree.ui.calendar

import kotlin.sequences.Sequence
import kotlin.sequences.generateSequence
import kotlin.sequences.takeWhile
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.MutableDateTime
import org.joda.time.chrono.ISOChronology

private val utcChrono  = ISOChronology.getInstance(DateTimeZone.UTC)

/**
 * The chronology is set before the fields, so the date is read in UTC. For example, a month's last
 * day with offset 1 gives the next month's first day at 00:00 UTC. Returns out for chaining.
 */
internal fun LocalDate.setDateAtOffset(offset: Int, out: MutableDateTime): MutableDateTime {
  out.setChronology(utcChrono)
  out.setDateTime(year, monthOfYear, dayOfMonth, 0, 0, 0, 0)
  out.addDays(offset)
  return out
}

// Dates from this one up to, but not including, [to]
fun LocalDate.iteratorTo(to: LocalDate) : Sequence<LocalDate> =
    generateSequence(this) { it.plusDays(1) }.takeWhile { date -> date.isBefore(to) }
