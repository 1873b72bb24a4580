/*
 * Holds the fields of an event request for kotlinx.serialization: title, note, link, category,
 * color, all-day flag, start and end instants with their time zones, recurrences, region time
 * zone, location and optional nested image lists.
 */
package app.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property-level SerialName annotations give snake_case keys such as start_at; target is the
 * only property with a default, so input lacking it still decodes, as null.
 */
@Serializable
@SerialName("works.jubilee.timetree.domain.tortanor.model.TortaNorRequestParam")
data class TortaNorRequestParam(
    val title: String,
    val note: String?,
    @SerialName("link_url") val linkUrl: String?,
    val category: Int,
    val images: Images?,
    val target: String? = null,
    val color: Int,
    @SerialName("all_day") val allDay: Boolean,
    @SerialName("start_at") val startAt: Long,
    @SerialName("start_timezone") val startTimezone: String,
    @SerialName("end_at") val endAt: Long,
    @SerialName("end_timezone") val endTimezone: String,
    val recurrences: String?,
    @SerialName("region_timezone") val regionTimezone: String,
    @SerialName("location_name") val locationName: String?,
    @SerialName("location_lat") val locationLat: Double?,
    @SerialName("location_lon") val locationLon: Double?,
) {
    /**
     * One image, given by its full URL and thumbnail URL, both required.
     */
    @Serializable
    @SerialName("works.jubilee.timetree.domain.tortanor.model.TortaNorRequestParam.ImagePair")
    data class ImagePair(
        val url: String,
        @SerialName("thumbnail_url") val thumbnailUrl: String,
    )
    /**
     * Either list may be null, which is distinct from an empty list.
     */
    @Serializable
    @SerialName("works.jubilee.timetree.domain.tortanor.model.TortaNorRequestParam.Images")
    data class Images(
        val cover: List<ImagePair>?,
        val overview: List<ImagePair>?,
    )
}
