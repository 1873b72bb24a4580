/*
 * Holds one article entry decoded by Moshi from JSON, carrying the article's own text, image and
 * provider logos alongside a set of event fields and a publish window.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

/**
 * The generated adapter maps each property to its snake_case key. A missing or null value for any
 * non-nullable property without a default fails parsing with a JsonDataException. A missing id
 * becomes null. The OffsetDateTime fields need an adapter registered on the Moshi instance.
 */
@JsonClass(generateAdapter = true)
data class GenericArticleV2Response(
    @Json(name = "title") val title: String,
    @Json(name = "image") val image: String,
    @Json(name = "description") val description: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "provider_small_logo") val providerSmallLogo: String,
    @Json(name = "provider_medium_logo") val providerMediumLogo: String,
    @Json(name = "provider_small_logo_dark") val providerSmallLogoDark: String,
    @Json(name = "provider_medium_logo_dark") val providerMediumLogoDark: String,
    @Json(name = "provider") val provider: String,
    @Json(name = "more_read_text") val moreReadText: String,
    @Json(name = "force_order") val forceOrder: Int?,
    @Json(name = "event_title") val eventTitle: String,
    @Json(name = "event_all_day") val eventAllDay: Boolean,
    @Json(name = "event_start_at") val eventStartAt: OffsetDateTime?,
    @Json(name = "event_end_at") val eventEndAt: OffsetDateTime?,
    @Json(name = "event_location") val eventLocation: String?,
    @Json(name = "event_location_lat") val eventLocationLat: Float?,
    @Json(name = "event_location_lon") val eventLocationLon: Float?,
    @Json(name = "event_url") val eventUrl: String?,
    @Json(name = "event_note") val eventNote: String?,
    @Json(name = "event_checklist") val eventChecklist: List<String>?,
    @Json(name = "published_at") val publishedAt: OffsetDateTime,
    @Json(name = "unpublished_at") val unpublishedAt: OffsetDateTime,
    @Json(name = "id") val id: String? = null,
)
