/*
 * Builds the authenticated PUT that updates a real user's profile in one calendar from the domain
 * model. It sends the name, badge, one-word text and birthday visibility as JSON.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.constant.IconType
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

class RealUserUpdateRequest(user: CalendarUserDomainModel.RealUser) :
    AuthenticatedApiCall(
        HttpMethod.PUT,
        ApiUrls.getCalendarUserProfileURI(user.calendarId),
        buildParams(user)
    ) {
    companion object {
        /**
         * Called as a superclass constructor argument, so it cannot rely on an instance.
         */
        private fun buildParams(user: CalendarUserDomainModel.RealUser): JsonParams {
            return JsonParams().apply {
                setParamIfNotNull("name", user.name)
                val profileIconImageUri = user.profileIconImageUri
                // The badge type follows the image URI. No URI sends ICON with a null badge, and
                // any URI sends IMAGE with its object key.
                if (profileIconImageUri == null) {
                    setParam("badge_type", IconType.ICON.id)
                    setParam("badge", null)
                } else {
                    setParam("badge_type", IconType.IMAGE.id)
                    setParam("badge", profileIconImageUri.objectKey)
                }
                setParam("one_word", user.oneWord)
                setParam("shows_birthday", user.showBirthday)
            }
        }
    }
}
