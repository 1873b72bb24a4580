/*
 * Holds one article's fields as read from JSON, with each property mapped to a snake_case key by
 * @Json.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.threeten.bp.OffsetDateTime

/**
 * Only url and id accept null, and id falls back to null when its key is absent, so each other key
 * must be present.
 */
@JsonClass(generateAdapter = true)
data class YumArticleResponse(
    @Json(name = "title") val title: String,
    @Json(name = "image") val image: String,
    @Json(name = "description") val description: String,
    @Json(name = "url") val url: String?,
    @Json(name = "item_provider_small_logo") val itemProviderSmallLogo: String,
    @Json(name = "item_provider_medium_logo") val itemProviderMediumLogo: String,
    @Json(name = "item_provider") val itemProvider: String,
    @Json(name = "more_read_text") val moreReadText: String,
    @Json(name = "published_at") val publishedAt: OffsetDateTime,
    @Json(name = "id") val id: String? = null,
)
