/*
 * PUT to a calendar's URI whose JSON body carries only the profile_flag boolean. It is built on
 * RequestSpec rather than AuthenticatedApiCall.
 */
package works.jubilee.timetree.net.request

import org.json.JSONObject
import works.jubilee.timetree.net.RequestSpec
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.HttpMethod

class CalendarProfileFlagRequest(calendarId: Long, isCalendarProfileEnabled: Boolean) : RequestSpec(
        HttpMethod.PUT,
        ApiUrls.getCalendarURI(calendarId),
        JSONObject().apply {
            put("profile_flag", isCalendarProfileEnabled)
        })
