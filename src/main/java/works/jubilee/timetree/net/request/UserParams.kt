/*
 * Converts a LocalUser into the JSON parameters for a profile update. Every field is always set
 * except gender_custom_text.
 */
@file:JvmName("UserParams")

package works.jubilee.timetree.net.request

import org.json.JSONArray
import app.calendar4.Gender
import works.jubilee.timetree.constant.IconType
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.net.JsonParams

internal fun buildUserParams(localUser: LocalUser): JsonParams {
    val params = JsonParams()
    params.setParam("name", localUser.name)
    // A null or empty badge is sent as an explicit null paired with the icon badge type. Otherwise
    // the badge is sent with its own badgeTypeId, so badge and type always match.
    if(localUser.badge.isNullOrEmpty()) {
        params.setParam("badge", null)
        params.setParam("badge_type", IconType.ICON.id)
    } else {
        params.setParam("badge", localUser.badge)
        params.setParam("badge_type", localUser.badgeTypeId)
    }
    params.setParam("one_word", localUser.oneWord)
    params.setParam("birthday", localUser.birthDay)
    params.setParam("shows_birthday", localUser.birthDayFlag)
    params.setParam("gender", localUser.gender.type)
    // Only the custom gender sends gender_custom_text; for any other gender the key is absent, not
    // null.
    if(localUser.gender == Gender.CUSTOM) {
        params.setParam("gender_custom_text", localUser.genderCustomText)
    }
    params.setParam("relationship", localUser.relationship.type)
    params.setParam("children", localUser.children.type)
    val purposeTypeJsonArray = JSONArray(localUser.purposeTypeSet)

    // For example, an empty purposeTypeSet sends purpose as [null], while a set of two types sends
    // a two-element array in the set's iteration order.
    if(purposeTypeJsonArray.length() == 0) {
        // 空の場合は null を1つ入れて送る
        purposeTypeJsonArray.put(null)
    }

    params.setParam("purpose", purposeTypeJsonArray)
    return params
}
