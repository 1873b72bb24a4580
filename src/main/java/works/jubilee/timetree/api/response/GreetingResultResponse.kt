/*
 * Holds the outcome of the greeting call: a status decoded from its wire string through the @Json
 * names, plus an optional greeting payload that stays null when the response carries none.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Greeting のレスポンス用のモデルです。 [resource] は null の場合があります。
 */
@JsonClass(generateAdapter = true)
data class GreetingResultResponse(
    @Json(name = "status") val status: ResultStatus,
    @Json(name = "resource") val resource: GreetingResponse?,
) {
    enum class ResultStatus(val value: String) {
        @Json(name = "success") Success("success"),
        @Json(name = "unsupported_module") UnsupportedModule("unsupported_module"),
        @Json(name = "server_error") ServerError("server_error"),
    }
}
