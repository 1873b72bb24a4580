/*
 * Has the same envelope shape as the first version but carries the version 2 greeting payload; the
 * status enum maps the same three wire strings, and resource may be null.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Greeting の version 2 のレスポンス用のモデルです。 [resource] は null の場合があります。
 */
@JsonClass(generateAdapter = true)
data class GreetingResultV2Response(
    @Json(name = "status") val status: ResultV2Status,
    @Json(name = "resource") val resource: GreetingV2Response?,
) {
    enum class ResultV2Status(val value: String) {
        @Json(name = "success") Success("success"),
        @Json(name = "unsupported_module") UnsupportedModule("unsupported_module"),
        @Json(name = "server_error") ServerError("server_error"),
    }
}
