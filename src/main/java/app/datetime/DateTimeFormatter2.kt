/*
 * Contract for turning event timestamps into strings, with a Context passed in.
 */
package app.datetime

import android.content.Context
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

interface DateTimeFormatter2 {
    fun getEventPeriodFormatString(
        context: Context,
        startAt: Long,
        endAt: Long,
        isAllDay: Boolean,
    ): String

    /**
     * Takes the same inputs as the period formatter, plus an isLunar flag.
     */
    fun getDateTimeFormatString(
        context: Context,
        startAt: Long,
        endAt: Long,
        isAllDay: Boolean,
        isLunar: Boolean,
    ): String

    /**
     * Formats an Instant relative to the given time zone.
     */
    fun formatRelativeDateTime(
        context: Context,
        dateToFormat: Instant,
        zoneId: ZoneId,
    ): String
}
