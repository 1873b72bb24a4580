package timeprovider

import lt.f_2
import lt.g_2
import lt.q_2
import org.joda.time.DateTimeZone

/**
 * Each provider reads the clock or default zone when called and caches nothing.
 */
class LordaNixModule {
    fun provides310bpTodayLocalDate(): f_2 = f_2.now()

    fun providesCurrentLocalDateTime(): g_2 = g_2.now()

    fun providesSystemDefaultDateTimeZone(): DateTimeZone = DateTimeZone.getDefault()

    fun providesSystemDefaultZoneId(): q_2 = q_2.systemDefault()
}
