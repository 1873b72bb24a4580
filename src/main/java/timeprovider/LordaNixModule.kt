/*
 * A Dagger module that provides today's date and the current date-time, plus the system default
 * zone as a ThreeTenBP ZoneId and a Joda DateTimeZone. Being unscoped, each injection reruns its
 * method and reads the clock or zone anew.
 */
package timeprovider

import dagger.Module
import dagger.Provides

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.joda.time.DateTimeZone

@Module
class LordaNixModule {
    @Provides
    fun provides310bpTodayLocalDate(): LocalDate = LocalDate.now()

    @Provides
    fun providesCurrentLocalDateTime(): LocalDateTime = LocalDateTime.now()

    @Provides
    fun providesSystemDefaultDateTimeZone(): DateTimeZone = DateTimeZone.getDefault()

    @Provides
    fun providesSystemDefaultZoneId(): ZoneId = ZoneId.systemDefault()
}
