package works.jubilee.timetree.core.datetime

import kotlin.jvm.JvmStatic
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

/**
 * Utility class for calculating the number of days between two dates.
 */
object DayCounter {

    /**
     * Returns the number of days from [from] to [until], both days included.
     *
     * @param from Start date in epoch milliseconds
     * @param until End date in epoch milliseconds
     * @param zoneId Zone used to get the dates
     * @return The number of days between from and until
     */
    @JvmStatic
    fun numDaysBetween(from: Long, until: Long, zoneId: ZoneId): Int {
        // Each millisecond value becomes a date in zoneId before counting, so the result is
        // calendar days in that zone. 23:00 to 01:00 the next day counts 2.
        val range: ClosedRange<LocalDate> =
            Instant.ofEpochMilli(from).toLocalDate(zoneId)..Instant.ofEpochMilli(until).toLocalDate(zoneId)
        // Converts the range bounds to dates in UTC where they are not dates yet
        val startDate = when (val start: Any = range.start) {
            is LocalDate -> start
            is LocalDateTime -> start.toLocalDate()
            is Instant -> start.toLocalDate(ZoneOffset.UTC)
            is ZonedDateTime -> start.withZoneSameInstant(ZoneOffset.UTC).toLocalDate()
            else -> null
        }
        val endDate = when (val endInclusive: Any = range.endInclusive) {
            is LocalDate -> endInclusive
            is LocalDateTime -> endInclusive.toLocalDate()
            is Instant -> endInclusive.toLocalDate(ZoneOffset.UTC)
            is ZonedDateTime -> endInclusive.withZoneSameInstant(ZoneOffset.UTC).toLocalDate()
            else -> null
        }
        requireNotNull(startDate) { "Unsupported Temporal" }
        requireNotNull(endDate) { "Unsupported Temporal" }
        // Both ends count: the same date gives 1, and 1st to 3rd gives 3. An until date one day
        // before from gives 0.
        return (endDate.toEpochDay() - startDate.toEpochDay()).toInt() + 1
    }
}
