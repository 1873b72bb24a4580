/*
 * Wraps a card lookup result: Moshi maps a required status and an optional card resource from the
 * annotated JSON keys.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GreetingCardResultResponse(
    @Json(name = "status") val status: Status,
    @Json(name = "resource") val resource: GreetingCardResponse?
) {
    enum class Status(
        val value: String
    ) {
        @Json(name = "success") Success("success"),
        @Json(name = "unsupported_module") UnsupportedModule("unsupported_module"),
        @Json(name = "no_records") NoRecords("no_records"),
        @Json(name = "server_error") ServerError("server_error");
    }
}
