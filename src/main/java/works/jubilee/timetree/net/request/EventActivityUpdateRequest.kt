package works.jubilee.timetree.net.request

import works.jubilee.timetree.db.OvenEventActivity
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

/**
 * 予定のログを更新する
 */
class EventActivityUpdateRequest
    (activity: OvenEventActivity) : AuthenticatedApiCall(
    HttpMethod.PUT,
    ApiUrls.getEventActivityURI(
        activity.getCalendarId().toLong(),
        activity.getEventId(),
        activity.getId()
    ),
    buildBody(activity)
)
