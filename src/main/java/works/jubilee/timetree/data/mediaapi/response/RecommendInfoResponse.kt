/*
 * Holds one recommendation entry as parsed from JSON. Each property is bound to its snake_case key
 * by @Json, and Moshi's generated adapter reads and writes it.
 */
package works.jubilee.timetree.data.mediaapi.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No property is nullable or has a default, so the generated adapter throws when any key is
 * missing or null.
 */
@JsonClass(generateAdapter = true)
data class RecommendInfoResponse(
    @Json(name="id")
    val id: String,
    @Json(name="pack_id")
    val packId: String,
    @Json(name="order")
    val order: Int,
    @Json(name = "icon_url")
    val iconUrl: String,
    @Json(name="message")
    val message: String,
    @Json(name = "service_name")
    val serviceName: String,
    @Json(name = "service_logo_url")
    val serviceLogoUrl: String,
    @Json(name = "ios_click_url")
    val iosClickUrl: String,
    @Json(name = "android_click_url")
    val androidClickUrl: String,
    @Json(name = "matching_rule")
    val matchingRule: String,
    @Json(name = "is_deleted")
    val isDeleted: Boolean
)
