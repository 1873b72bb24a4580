/*
 * Models the profile data a request may carry: either none, which gives null params, or a calendar
 * profile turned into a JSON object.
 */
package works.jubilee.timetree.net.request

import org.json.JSONException
import org.json.JSONObject

sealed class ProfileParams {
    @Throws(JSONException::class)
    abstract fun toRequestParams(): JSONObject?

    object NoProfile : ProfileParams() {
        override fun toRequestParams(): JSONObject? {
            return null
        }
    }

    data class CalendarProfile(
            val name: String,
            val oneWord: String,
            val showBirthday: Boolean,
            val profileImagePath: String?,
            var badge: String? = null
    ) : ProfileParams() {
        @Throws(JSONException::class)
        override fun toRequestParams(): JSONObject {
            return JSONObject().apply {
                put("name", name)
                put("one_word", oneWord)
                put("shows_birthday", showBirthday)
                // badge is put even when null, and org.json's put with a null value removes the
                // key, so then no badge field is sent.
                put("badge", badge)
                // overwrites_profile is always true for this variant.
                put("overwrites_profile", true)
            }
        }
    }
}
