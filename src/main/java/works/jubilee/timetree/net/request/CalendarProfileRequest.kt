/*
 * Declares a PUT to a calendar's URI that changes only its profile flag, built as a plain
 * RequestSpec rather than an ApiRequest.
 */
package works.jubilee.timetree.net.request

import org.json.JSONObject
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestSpec
import works.jubilee.timetree.net.TimeTreeUrls

internal class CalendarProfileRequest(calendarId: Long, isCalendarProfileEnabled: Boolean) :
    RequestSpec(
        HttpMethod.PUT,
        TimeTreeUrls.getCalendarURI(calendarId),
        buildCalendarProfileParams(isCalendarProfileEnabled)
    )

/**
 * The body holds exactly one key; for example, enabling sends {"profile_flag": true}.
 */
private fun buildCalendarProfileParams(isCalendarProfileEnabled: Boolean) =
    JSONObject().also { it.put("profile_flag", isCalendarProfileEnabled) }
