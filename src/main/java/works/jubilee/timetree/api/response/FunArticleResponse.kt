/*
 * Holds one article as read from JSON. Moshi maps each snake_case key onto a property and builds
 * the object through FunArticleResponseJsonAdapter.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

/**
 * Only url and id accept null, and only id may be absent from the JSON, in which case it defaults
 * to null.
 */
@JsonClass(generateAdapter = true)
data class FunArticleResponse(
    @Json(name = "title") val title: String,
    @Json(name = "image") val image: String,
    @Json(name = "description") val description: String,
    @Json(name = "url") val url: String?,
    @Json(name = "item_provider_small_logo") val itemProviderSmallLogo: String,
    @Json(name = "item_provider_medium_logo") val itemProviderMediumLogo: String,
    @Json(name = "item_provider") val itemProvider: String,
    @Json(name = "more_read_text") val moreReadText: String,
    @Json(name = "published_at") val publishedAt : OffsetDateTime,
    @Json(name = "id") val id: String? = null
)
