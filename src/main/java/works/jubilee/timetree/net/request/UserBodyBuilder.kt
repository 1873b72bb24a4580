/*
 * Turns a LocalUser into the params for a user update, with one key per profile field and a few
 * keys chosen by case.
 */
package works.jubilee.timetree.net.request

import app.calendar4.BadgeKind
import app.calendar4.Gender
import org.json.JSONArray
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.net.RequestParams

object UserBodyBuilder {
    fun buildUserBody(localUser: LocalUser): RequestParams {
        val params = RequestParams()
        params.setParam("name", localUser.name)

        // With a null or empty badge, badge is sent as null and badge_type falls back to the icon
        // kind, not the user's own type.
        if (localUser.badge.isNullOrEmpty()) {
            params.setParam("badge", null)
            params.setParam("badge_type", BadgeKind.ICON.id)
        } else {
            params.setParam("badge", localUser.badge)
            params.setParam("badge_type", localUser.badgeTypeId)
        }

        params.setParam("one_word", localUser.oneWord)
        params.setParam("birthday", localUser.birthDay)
        params.setParam("shows_birthday", localUser.birthDayFlag)
        params.setParam("gender", localUser.gender.type)
        // gender_custom_text is sent only for CUSTOM gender. For other genders the key is left
        // out.
        if (localUser.gender == Gender.CUSTOM) {
            params.setParam("gender_custom_text", localUser.genderCustomText)
        }
        params.setParam("relationship", localUser.relationship.type)
        params.setParam("children", localUser.children.type)

        // An empty purpose set is sent as an array holding a single null rather than an empty
        // array.
        val purposes = JSONArray(localUser.purposeTypeSet)
        if (purposes.length() == 0) {
            purposes.put(null)
        }
        params.setParam("purpose", purposes)
        return params
    }
}
