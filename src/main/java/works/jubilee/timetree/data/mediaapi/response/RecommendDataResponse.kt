/*
 * Decodes one recommendation record from JSON: an id, description, category and keywords, plus two
 * parallel info groups, each with a title, icon, service, and separate iOS and Android click URLs.
 */
package works.jubilee.timetree.data.mediaapi.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter, and every property is non-null with no default, so a missing or
 * null key makes parsing throw JsonDataException.
 */
@JsonClass(generateAdapter = true)
data class RecommendDataResponse(
    @Json(name = "id") val id: Int,
    @Json(name = "description") val description: String,
    @Json(name = "category") val category: String,
    @Json(name = "keywords") val keywords: String,
    @Json(name = "info_1_title") val info1Title: String,
    @Json(name = "info_1_icon") val info1Icon: String,
    @Json(name = "info_1_service") val info1Service: String,
    @Json(name = "info_1_ios_click_url") val info1IosClickUrl: String,
    @Json(name = "info_1_android_click_url") val info1AndroidClickUrl: String,
    @Json(name = "info_2_title") val info2Title: String,
    @Json(name = "info_2_icon") val info2Icon: String,
    @Json(name = "info_2_service") val info2Service: String,
    @Json(name = "info_2_ios_click_url") val info2IosClickUrl: String,
    @Json(name = "info_2_android_click_url") val info2AndroidClickUrl: String,
)
