/*
 * Posts one chat message to a calendar, with the body built from the comment text by
 * buildChatMessage.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class ChatMessageRequest internal constructor(calendarId: Long, comment: String) : AuthenticatedApiCall(
    HttpMethod.POST,
    ApiUrls.getCalendarChatMessagesURI(calendarId),
    buildChatMessage(comment)
)
