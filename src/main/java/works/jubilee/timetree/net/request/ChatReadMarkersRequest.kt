/*
 * Sends an authenticated GET with no parameters to the chat read markers URI of the given
 * calendar.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class ChatReadMarkersRequest internal constructor(calendarId: Long) : AuthenticatedApiCall(
    HttpMethod.GET,
    ApiUrls.getChatReadMarkersOtherURI(calendarId),
    null
)
