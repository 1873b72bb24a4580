/*
 * Suspending lookup of a calendar's signature by id; it may return null or throw JSONException.
 */
package calendarapi

import calendar.CalendarSignature
import org.json.JSONException

interface CalendarSignatureService {
    @Throws(JSONException::class)
    suspend fun getCalendarSignature(calendarId: Long): CalendarSignature?
}
