/*
 * Holds a content type string and the time it was last updated, read from the keys type and
 * last_updated_at.
 */
package works.jubilee.timetree.api.response

import org.threeten.bp.OffsetDateTime
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodayContentLastUpdateTimeResponse(
    @Json(name = "type") val type: String,
    @Json(name = "last_updated_at") val lastUpdatedAt: OffsetDateTime
)
