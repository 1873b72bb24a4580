/*
 * Supplies the current date, date-time and system default time zone, in both threetenbp and Joda
 * types. It also builds a range calculator from values the caller passes in.
 */
package lordanix

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.datetime.EpochRangeCalculator
import org.joda.time.DateTimeZone

class LordaNix {

    fun provides310bpTodayLocalDate(): LocalDate {
        //タイムゾーンはデフォルト
        return LocalDate.now()
    }

    /**
     * Reads no clock or zone itself and only passes the given date-time and zone on.
     */
    fun providesCalendarMonthlyDivider(currentLocalDateTime: LocalDateTime, systemDefaultZoneId: ZoneId): EpochRangeCalculator {
        return EpochRangeCalculator(currentLocalDateTime, systemDefaultZoneId)
    }

    /**
     * Each call reads the clock again in the default zone, so two calls can differ.
     */
    fun providesCurrentLocalDateTime(): LocalDateTime {
        return LocalDateTime.now()
    }

    fun providesSystemDefaultDateTimeZone(): DateTimeZone {
        return DateTimeZone.getDefault()
    }

    fun providesSystemDefaultZoneId(): ZoneId {
        return ZoneId.systemDefault()
    }
}
