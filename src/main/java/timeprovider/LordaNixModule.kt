package timeprovider

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.joda.time.DateTimeZone

/**
 * Each provider reads the clock or default zone when called and caches nothing.
 */
class LordaNixModule {
    fun provides310bpTodayLocalDate(): LocalDate = LocalDate.now()

    fun providesCurrentLocalDateTime(): LocalDateTime = LocalDateTime.now()

    fun providesSystemDefaultDateTimeZone(): DateTimeZone = DateTimeZone.getDefault()

    fun providesSystemDefaultZoneId(): ZoneId = ZoneId.systemDefault()
}
