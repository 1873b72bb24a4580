/*
 * Describes a titled block of article resources together with a status and an integer
 * order_in_articles value, deserialized from snake_case JSON keys.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenericArticlesResultResponse(
    @Json(name = "status") val status: Status,
    @Json(name = "type") val type: String,
    @Json(name = "title") val title: String,
    @Json(name = "order_in_articles") val orderInArticles: Int,
    @Json(name = "resources") val resources: List<GenericArticleResponse>
) {
    enum class Status(val value: String) {
        @Json(name = "success") Success("success"),
        @Json(name = "unsupported_module") UnsupportedModule("unsupported_module"),
        @Json(name = "no_records") NoRecords("no_records"),
        @Json(name = "server_error") ServerError("server_error")
    }
}
