/*
 * Holds greeting data read by Moshi: the two background images and the greeting text are required,
 * while the weather, one-phrase and notice texts and the notice images may be null.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GreetingResponse(
    @Json(name = "background_image_top") val backgroundImageTop: String,
    @Json(name = "background_image_bottom") val backgroundImageBottom: String,
    @Json(name = "text_greeting") val textGreeting: String,
    @Json(name = "text_weather") val textWeather: String?,
    @Json(name = "text_onephrase") val textOnephrase: String?,
    @Json(name = "text_notice") val textNotice: String?,
    @Json(name = "notice_background_image_top") val noticeBackgroundImageTop: String?,
    @Json(name = "notice_background_image_bottom") val noticeBackgroundImageBottom: String?
)
