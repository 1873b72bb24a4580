/*
 * Models the profile part of a request as a sealed choice. CalendarProfile serializes its fields
 * into a JSONObject, while NoCalendarProfile returns null from toRequestParams. Callers can
 * therefore switch on the two cases or just check the JSON for null.
 */
package works.jubilee.timetree.net.request

import android.annotation.SuppressLint

import org.json.JSONObject

sealed class AppModule {
    @SuppressLint("ImmutableDataClassRule")
    data class CalendarProfile(val name: String,
                               val oneWord: String,
                               val showBirthday: Boolean,
                               val profileImagePath: String?,
                               var badge:String? = null
    ): AppModule() {
        /**
         * profileImagePath is not written to the JSON. With org.json, putting a null value removes
         * the key, so a null badge leaves no "badge" entry. "overwrites_profile" is always true.
         */
        override fun toRequestParams() = JSONObject().apply {
            put("name", name)
            put("one_word", oneWord)
            put("shows_birthday", showBirthday)
            put("badge", badge)
            put("overwrites_profile", true)
        }
    }
    object NoCalendarProfile : AppModule() {
        override fun toRequestParams(): JSONObject? {
            return null
        }
    }

    abstract fun toRequestParams(): JSONObject?
}
