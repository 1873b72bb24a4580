/*
 * POSTs a like for one event, identified in the URI by calendar id and event id, with no
 * parameters.
 */
package works.jubilee.timetree.net.request

import com.android.volley.Request.Method
import works.jubilee.timetree.net.URIHelper

class EventLikePostRequest(calendarId: Long, eventId: String) :
    CommonAuthSingleRequest(
        Method.POST,
        URIHelper.getEventLikeURI(
            calendarId,
            eventId
        ),
        null
    )
