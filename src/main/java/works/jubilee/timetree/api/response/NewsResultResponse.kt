/*
 * Models a news request result as a status plus a NewsArticlesResponse resource, both required.
 * Moshi matches the @Json names on the wire, and value repeats the same string for use in code.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsResultResponse(
    @Json(name = "status")
    val status: Status,
    @Json(name = "resource")
    val resource: NewsArticlesResponse
) {
    /**
     * A status string outside these five makes Moshi's enum adapter throw, which fails the whole
     * response.
     */
    enum class Status(val value: String) {
        @Json(name = "success")
        Success("success"),
        @Json(name = "unsupported_module")
        UnsupportedModule("unsupported_module"),
        @Json(name = "no_parameters")
        NoParameters("no_parameters"),
        @Json(name = "no_records")
        NoRecords("no_records"),
        @Json(name = "server_error")
        ServerError("server_error")
    }
}
