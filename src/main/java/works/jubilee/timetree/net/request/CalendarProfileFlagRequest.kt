package works.jubilee.timetree.net.request

import org.json.JSONObject
import works.jubilee.timetree.net.ApiCall
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.HttpMethod

class CalendarProfileFlagRequest(calendarId: Long, isCalendarProfileEnabled: Boolean) : ApiCall(
        httpMethod = HttpMethod.PUT,
        path = ApiUrls.getCalendarURI(calendarId),
        params = JSONObject().apply {
            /**
             * Sent as a JSON boolean, not as 1 or 0.
             */
            put("profile_flag", isCalendarProfileEnabled)
        })
