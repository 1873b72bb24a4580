/*
 * Top-level COVID-19 payload with required national figures and provider; the prefecture block is
 * optional and defaults to null.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Covid19Response(
    @Json(name = "japan") val japan: Covid19JapanResponse,
    @Json(name = "provider") val provider: String,
    @Json(name = "prefecture") val prefecture: Covid19PrefectureResponse? = null
)
