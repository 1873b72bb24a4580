/*
 * Declares the response model for one generic article, binding each snake_case JSON key to a
 * Kotlin property.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

/**
 * With generateAdapter = true, Moshi codegen builds the adapter. Non-null properties without
 * defaults must be present and non-null in the JSON, url and forceOrder may be null, and id may be
 * absent, in which case it falls back to null. Decoding the OffsetDateTime fields needs an adapter
 * for that type registered on the Moshi instance.
 */
@JsonClass(generateAdapter = true)
data class GenericArticleResponse(
    @Json(name = "title") val title: String,
    @Json(name = "image") val image: String,
    @Json(name = "description") val description: String,
    @Json(name = "url") val url: String?,
    @Json(name = "provider_small_logo") val providerSmallLogo: String,
    @Json(name = "provider_medium_logo") val providerMediumLogo: String,
    @Json(name = "provider_small_logo_dark") val providerSmallLogoDark: String,
    @Json(name = "provider_medium_logo_dark") val providerMediumLogoDark: String,
    @Json(name = "provider") val provider: String,
    @Json(name = "more_read_text") val moreReadText: String,
    @Json(name = "force_order") val forceOrder: Int?,
    @Json(name = "published_at") val publishedAt: OffsetDateTime,
    @Json(name = "unpublished_at") val unpublishedAt: OffsetDateTime,
    @Json(name = "id") val id: String? = null
)
