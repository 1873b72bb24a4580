/*
 * Wraps the list of TodayContentLastUpdateTimeResponse entries carried under the JSON key modules.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodayLastUpdateTimeV2Response(
    @Json(name = "modules")
    val modules: List<TodayContentLastUpdateTimeResponse>
)
