/*
 * Models one recommended pack from the media API as a Moshi-mapped data class; every field is
 * non-null, so each JSON key must be present.
 */
package works.jubilee.timetree.data.mediaapi.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

    @JsonClass(generateAdapter = true)
    data class RecommendPackResponse(
        @Json(name = "id") val id: String,
        @Json(name = "category_id") val categoryId: String,
        @Json(name = "priority") val priority: Int,
        @Json(name = "message") val message: String,
        @Json(name = "is_ad") val isAd: Boolean,
        @Json(name = "is_deleted") val isDeleted: Boolean,
        )
