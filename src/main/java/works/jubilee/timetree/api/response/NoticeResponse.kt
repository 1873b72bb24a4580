/*
 * Holds a notice with id, title, URL and publish time, all required; Moshi lacks a built-in
 * OffsetDateTime adapter, so one must be registered.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class NoticeResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "published_at")
    val publishedAt: OffsetDateTime
)
