/*
 * Models a response carrying a status and a list of YumArticleResponse items, and asks Moshi to
 * create its adapter from the annotated class.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YumArticlesResultResponse(
    @Json(name = "status")
    val status: Status,
    @Json(name = "resources")
    val resources: List<YumArticleResponse>
) {
    enum class Status(val value: String) {
        @Json(name = "success")
        Success("success"),
        @Json(name = "unsupported_module")
        UnsupportedModule("unsupported_module"),
        @Json(name = "no_records")
        NoRecords("no_records"),
        @Json(name = "server_error")
        ServerError("server_error")
    }
}
