/*
 * Suspending contract that fetches the signature of one calendar by its id.
 */
package calendar

import app.calendarsync.CalendarSignature

interface CalendarSignatureApi {

    /** カレンダーサインを取得する. */
    suspend fun getCalendarSignature(
        calendarId: Long,
    ): CalendarSignature
}
