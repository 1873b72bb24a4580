package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

/**
 * カレンダーのユーザー参加を解除するリクエスト
 */
class CalendarUserRemoveRequest
/**
 * @param userId 解除対象ユーザーID
 * @param calendarId 解除対象カレンダーID
 */
    (calendarId: Long, userId: Long) : AuthenticatedApiCall(
    HttpMethod.DELETE,
    ApiUrls.getCalendarUserURI(calendarId, userId),
    null
)
