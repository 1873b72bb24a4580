/*
 * Likes or unlikes an event through one class: isLike true sends a POST and false sends a DELETE
 * to the same like URI, with the result going to the listener.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiListenerRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.ResponseListener
import works.jubilee.timetree.net.TimeTreeUrls

class EventLikeRequest(
    calendarId: Long,
    eventId: String,
    isLike: Boolean,
    listener: ResponseListener
) : ApiListenerRequest(
    if (isLike) HttpMethod.POST else HttpMethod.DELETE,
    TimeTreeUrls.getEventLikeURI(calendarId, eventId),
    listener
)
