/*
 * Expands a recurring TortaNor model into one copy per occurrence that overlaps a millisecond
 * window from..to. toRecurrenceEvents picks a zone and measures the event's span in calendar days.
 * It then walks the ordered occurrence dates from RecurrenceUtils and rebuilds each start and end
 * with the original clock times through toZonedDateTime. It keeps only the copies that overlap the
 * window.
 */
package works.jubilee.timetree.db

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.IllegalInstantException
import app.rrule.RRules
import timber.log.Timber
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.util.TimeZoneUtils
import works.jubilee.timetree.util.RecurrenceUtils

fun TortaNorDomainModel.hasRecurrences(): Boolean {
    return getRRule() != null
}

private fun toZonedDateTime(
    year: Int,
    month: Int,
    day: Int,
    hour: Int,
    minute: Int,
    second: Int,
    millis: Int,
    zone: DateTimeZone,
): DateTime {
    // Treats the fields as wall-clock time by building them in UTC, then asks the zone for the
    // instant that shows that wall time there.
    val localMillis = DateTime(year, month, day, hour, minute, second, millis, DateTimeZone.UTC).millis
    return DateTime(zone.convertLocalToUTC(localMillis, false), zone)
}

fun TortaNorDomainModel.toRecurrenceEvents(
    from: Long,
    to: Long,
    ignoreEXDate: Boolean = false,
): List<TortaNorDomainModel> {
    // Non-recurring models, and models whose iterator comes back null, are returned unchanged as a
    // one-element list.
    if (!this.hasRecurrences()) {
        return listOf(this)
    }

    // Timed events are laid out in their start zone, so every occurrence keeps the same local
    // clock time across offset changes.
    val timeZone = if (this.isAllDay) {
        DateTimeZone.UTC
    } else {
        TimeZoneUtils.getAvailableTimeZone(this.startTimeZone)
    }

    val startTime = DateTime(this.startAt, timeZone)
    val endTime = DateTime(this.endAt, timeZone)
    // Counts whole calendar days from start date to end date, e.g. 23:00 Monday to 01:00 Tuesday
    // gives 1.
    val eventLength = Days.daysBetween(
        startTime.withTimeAtStartOfDay(),
        endTime.withTimeAtStartOfDay()
    ).days

    // 繰り返しイベントを時系列順に取得
    val it = RecurrenceUtils.getRDateIterator(
        this.recurrencesJSONArray,
        startTime.millis,
        timeZone,
        ignoreEXDate
    ) ?: return listOf(this)
    val recurrences = mutableListOf<TortaNorDomainModel>()

    val fromDate = DateTime(from, timeZone).minusDays(eventLength) //繰り返し予定は過去始まっていることもある
    // Only the date is kept, so occurrences are filtered by day before any clock time is applied.
    val begin = RRules.dateValue(fromDate.year, fromDate.monthOfYear, fromDate.dayOfMonth)
    var repeatableCount = 0
    while (it.hasNext()) {
        val date = it.next()
        // Dates before begin are drawn from the iterator but skipped, and they do not count toward
        // the limit.
        if (begin.compareTo(date) <= 0) {
            try {
                val instanceStartTime = toZonedDateTime(
                    date.year(),
                    date.month(),
                    date.day(),
                    startTime.hourOfDay,
                    startTime.minuteOfHour,
                    startTime.secondOfMinute,
                    startTime.millisOfSecond,
                    timeZone,
                )
                // The end keeps the original end clock time, placed on the date eventLength days
                // after this occurrence's start.
                val instanceEndDate = instanceStartTime.plusDays(eventLength)
                val instanceEndTime = toZonedDateTime(
                    instanceEndDate.year,
                    instanceEndDate.monthOfYear,
                    instanceEndDate.dayOfMonth,
                    endTime.hourOfDay,
                    endTime.minuteOfHour,
                    endTime.secondOfMinute,
                    endTime.millisOfSecond,
                    timeZone,
                )
                val hasValidEndTime = this.isAllDay || instanceStartTime.millis == instanceEndTime.millis
                val instanceEndAt = instanceEndTime.millis

                // This is the overlap test. For timed events with a nonzero length, the end counts
                // as exclusive through the minus 1 ms, so an event ending exactly at from is left
                // out. All-day and zero-length events keep an inclusive end.
                if (instanceStartTime.millis <= to && instanceEndAt + (if (hasValidEndTime) 0 else -1) >= from) {
                    recurrences.add(
                        this.copy(
                            startAt = instanceStartTime.millis,
                            endAt = instanceEndTime.millis,
                        )
                    )
                }
                // Dates arrive in order, so once one starts after to, no later one can overlap.
                if (instanceStartTime.millis > to) {
                    break
                }
                // Stops after 10001 processed dates so an unbounded rule cannot loop forever.
                repeatableCount++
                if (repeatableCount > 10000) {
                    break
                }
            } catch (e: IllegalInstantException) {
                // A date whose instant cannot be built is logged and skipped, and it is not
                // counted.
                Timber.e(e)
            }
        }
    }

    return recurrences
}
