/*
 * Holds a request payload that kotlinx.serialization encodes: a titled entry with start and end
 * times, timezones, optional location and optional cover and overview image lists. Multi-word
 * properties map to snake_case keys through @SerialName.
 */
package app.norrotia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only target has a default, so callers may leave it out. Every other nullable field must still be
 * passed explicitly, even when it is null.
 */
@Serializable
data class TortaNorRequestParam(
    val title: String,
    val note: String?,
    @SerialName("link_url")
    val linkUrl: String?,
    val category: Int,
    val images: Images?,
    val target: String? = null,
    val color: Int,
    @SerialName("label_id")
    val labelId: Int,
    @SerialName("all_day")
    val allDay: Boolean,
    @SerialName("start_at")
    val startAt: Long,
    @SerialName("start_timezone")
    val startTimezone: String,
    @SerialName("end_at")
    val endAt: Long,
    @SerialName("end_timezone")
    val endTimezone: String,
    val recurrences: String?,
    @SerialName("region_timezone")
    val regionTimezone: String,
    @SerialName("location_name")
    val locationName: String?,
    @SerialName("location_lat")
    val locationLat: Double?,
    @SerialName("location_lon")
    val locationLon: Double?,
) {
    /**
     * Either list can be null on its own, and null is encoded differently from an empty list.
     */
    @Serializable
    data class Images(
        val cover: List<ImagePair>?,
        val overview: List<ImagePair>?,
    )

    /**
     * Neither URL has a default, so decoding fails when either key is missing.
     */
    @Serializable
    data class ImagePair(
        val url: String,
        @SerialName("thumbnail_url")
        val thumbnailUrl: String,
    ) {
        /** Thumbnail URL with the "/public_event/" path segment swapped for "/public_event_s/". */
        val compatibleThumbnailUrl: String get() = thumbnailUrl.replace("/public_event/", "/public_event_s/")
    }
}
