package app.datetime

import android.content.Context
import lt.e_2
import lt.q_2

interface DateTimeFormatter2 {
    fun getEventPeriodFormatString(
        context: Context,
        startAt: Long,
        endAt: Long,
        isAllDay: Boolean,
    ): String

    /**
     * Takes the same inputs as getEventPeriodFormatString, plus the isLunar flag.
     */
    fun getDateTimeFormatString(
        context: Context,
        startAt: Long,
        endAt: Long,
        isAllDay: Boolean,
        isLunar: Boolean,
    ): String

    fun formatRelativeDateTime(
        context: Context,
        dateToFormat: e_2,
        zoneId: q_2,
    ): String
}
