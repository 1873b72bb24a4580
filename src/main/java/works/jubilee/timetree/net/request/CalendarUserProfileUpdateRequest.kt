/*
 * Builds a PUT request to a calendar's user profile URI, with parameters taken from a CalendarUser
 * and the response handed to the listener. buildProfileParams sits in the companion object because
 * it is evaluated inside the superclass constructor call, before any instance member could be
 * used.
 */
package works.jubilee.timetree.net.request

import app.calendar4.BadgeKind
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.net.ApiListenerRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.ResponseListener
import works.jubilee.timetree.net.TimeTreeUrls

/**
 * # Params
 * - name
 * - badge_type
 * - badge (null when the user has no badge)
 * - one_word
 * - shows_birthday
 */
class CalendarUserProfileUpdateRequest(user: CalendarUser, listener: ResponseListener) :
    ApiListenerRequest(
        HttpMethod.PUT, TimeTreeUrls.getCalendarUserProfileURI(user.calendarId),
        buildProfileParams(user), listener
    ) {

    companion object {
        private fun buildProfileParams(user: CalendarUser): RequestParams {
            val builder = RequestParams()

            // The name is left out entirely when null, unlike one_word and shows_birthday, which
            // are set in every case.
            builder.setParamIfNotNull("name", user.name)

            // A null or empty badge is sent as an explicit null together with the icon badge type;
            // otherwise the user's own badge type and badge are sent as a pair.
            if (user.badge.isNullOrEmpty()) {
                builder.setParam("badge", null as String?)
                builder.setParam("badge_type", BadgeKind.ICON.id)
            } else {
                builder.setParam("badge_type", user.badgeTypeId)
                builder.setParam("badge", user.badge)
            }

            builder.setParam("one_word", user.oneWord)
            builder.setParam("shows_birthday", user.birthDayFlag)
            return builder
        }
    }
}
