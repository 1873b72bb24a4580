/*
 * Counts how many calendar days an interval touches in a given zone. It turns both
 * epoch-millisecond instants into local dates and counts the whole days between them, inclusive.
 */
package works.jubilee.timetree.core.datetime

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

object DateUtils {
    @JvmStatic
    fun numDaysBetween(from: Long, until: Long, zoneId: ZoneId): Int {
        // Two instants an hour apart, such as 23:30 and 00:30 the next day in zoneId, fall on
        // different dates and so count as 2.
        val startDate = Instant.ofEpochMilli(from).toLocalDate(zoneId)
        val endDate = Instant.ofEpochMilli(until).toLocalDate(zoneId)
        // The range is typed as ClosedRange<*>, so its ends are matched by type below; here both
        // ends are LocalDate, so the LocalDate branch is taken.
        val temporalRange: ClosedRange<*> = startDate.rangeTo(endDate)
        // Normalize both ends of the range to local dates (UTC for instant-based values)
        val start = when (val start = temporalRange.start) {
            is LocalDate -> start
            is LocalDateTime -> start.toLocalDate()
            is Instant -> start.toLocalDate(ZoneOffset.UTC)
            is ZonedDateTime -> start.withZoneSameInstant(ZoneOffset.UTC).toLocalDate()
            else -> null
        }
        val endInclusive = when (val end = temporalRange.endInclusive) {
            is LocalDate -> end
            is LocalDateTime -> end.toLocalDate()
            is Instant -> end.toLocalDate(ZoneOffset.UTC)
            is ZonedDateTime -> end.withZoneSameInstant(ZoneOffset.UTC).toLocalDate()
            else -> null
        }
        // A start or end of any other type fails here with IllegalArgumentException.
        require(start != null) { "Unsupported Temporal" }
        require(endInclusive != null) { "Unsupported Temporal" }
        // The +1 makes the count inclusive, so equal dates give 1. The whole span is counted in
        // days.
        return ChronoUnit.DAYS.between(start, endInclusive).toInt() + 1
    }
}
