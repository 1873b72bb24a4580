/*
 * Likes or unlikes an event through one like URI, and the result goes to the given listener.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.ApiListenerRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.ResponseListener

class EventLikeToggleRequest constructor(calendarId: Long, eventId: String, isLike: Boolean, listener: ResponseListener) : ApiListenerRequest(
    if (isLike) HttpMethod.POST else HttpMethod.DELETE,
    ApiUrls.getEventLikeURI(calendarId, eventId),
    listener
)
