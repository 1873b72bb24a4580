/*
 * Wraps the notice list found under the notices key of a result's resource.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoticesResponse(
    @Json(name = "notices") val notices: List<NoticeResponse>,
)
