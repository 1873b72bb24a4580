/*
 * Builds the PUT request that updates a user's profile within one calendar, sent to that
 * calendar's profile URI, with the outcome reported through the given listener. The JSON body
 * carries the name, badge, one-word text and birthday-visibility flag.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.constant.IconType
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.ApiListenerRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams
import works.jubilee.timetree.net.ResponseListener

class CalendarUserUpdateRequest(user: CalendarUser, listener: ResponseListener) : ApiListenerRequest(HttpMethod.PUT, ApiUrls.getCalendarUserProfileURI(user.getCalendarId()), buildParams(user), listener) {
    companion object {
        /**
         * Sits in the companion because it runs as a superclass constructor argument, before any
         * instance exists.
         */
        private fun buildParams(user: CalendarUser): JsonParams {
            val params = JsonParams()
            params.setParamIfNotNull("name", user.getName())
            if (!user.getBadge().isNullOrEmpty()) {
                params.setParam("badge_type", user.getBadgeTypeId())
                params.setParam("badge", user.getBadge())
            } else {
                // A null or empty badge clears it: badge is sent as null and the type falls back
                // to ICON.
                params.setParam("badge", null)
                params.setParam("badge_type", IconType.ICON.id)
            }
            params.setParam("one_word", user.getOneWord())
            params.setParam("shows_birthday", user.getBirthDayFlag())
            return params
        }
    }
}
