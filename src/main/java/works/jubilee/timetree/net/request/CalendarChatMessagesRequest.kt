/*
 * Describes an authenticated GET of one calendar's chat messages. Its parameters come from
 * buildChatMessageParams, which leaves out oldest, latest and limit when they are null but always
 * sends inclusive.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.type.MicroTimestamp

class CalendarChatMessagesRequest (
    calendarId: Long,
    oldest: MicroTimestamp? = null,
    latest: MicroTimestamp? = null,
    limit: Int? = null,
    inclusive: Boolean
) : AuthenticatedApiCall(
    HttpMethod.GET,
    ApiUrls.getCalendarChatMessagesV2URI(calendarId),
    buildChatMessageParams(
        oldest = oldest,
        latest = latest,
        limit = limit,
        inclusive = inclusive
    )
) {
}
