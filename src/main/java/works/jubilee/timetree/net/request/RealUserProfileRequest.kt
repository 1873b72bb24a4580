/*
 * Builds a PUT to a calendar's user profile URI from a RealUser domain model. It uses the same
 * endpoint and parameter names as CalendarUserProfileUpdateRequest but takes no listener. The
 * badge is chosen by whether a profile icon image exists rather than by a stored badge string.
 */
package works.jubilee.timetree.net.request

import app.calendar4.BadgeKind
import works.jubilee.timetree.core.image.ImageUri
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls

/**
 * # Params
 * - name
 * - badge_type
 * - badge
 * - one_word
 * - shows_birthday
 */
class RealUserProfileRequest(user: CalendarUserDomainModel.RealUser) :
    ApiRequest(
        HttpMethod.PUT,
        TimeTreeUrls.getCalendarUserProfileURI(user.calendarId),
        buildProfileParams(user)
    ) {

    companion object {
        private fun buildProfileParams(user: CalendarUserDomainModel.RealUser) = RequestParams().apply {
            // name
            setParamIfNotNull("name", user.name)
            // profile icon image
            val profileIconImageUri: ImageUri? = user.profileIconImageUri
            // The icon URI is read once into a local value, so this null check lets the else
            // branch reach objectKey directly.
            if (profileIconImageUri == null) { // when profile icon image is null, set default icon
                setParam("badge_type", BadgeKind.ICON.id)
                setParam("badge", null as String?)
            } else {
                setParam("badge_type", BadgeKind.IMAGE.id)
                // The badge value is the image's objectKey rather than the whole ImageUri.
                setParam("badge", profileIconImageUri.objectKey)
            }
            // one word
            setParam("one_word", user.oneWord)
            // birthday
            setParam("shows_birthday", user.showBirthday)
        }
    }
}
