package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Greeting の version 2 のレスポンス用のモデルです。
 */
@JsonClass(generateAdapter = true)
data class GreetingV2Response(
    @Json(name = "background_image") val backgroundImage: String,
    @Json(name = "text_greeting") val textGreeting: String,
    @Json(name = "text_onephrase") val textOnephrase: String?,
    @Json(name = "text_notice") val textNotice: String?,
    @Json(name = "notice_background_image") val noticeBackgroundImage: String?,
)
