/*
 * Has the same shape as GenericArticlesResultResponse, but its resources hold
 * GenericArticleV2Response items. Status, type, title and order_in_articles map from the same JSON
 * keys.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenericArticlesResultV2Response(
    @Json(name = "status") val status: Status,
    @Json(name = "type") val type: String,
    @Json(name = "title") val title: String,
    @Json(name = "order_in_articles") val orderInArticles: Int,
    @Json(name = "resources") val resources: List<GenericArticleV2Response>
) {
    /**
     * This is a distinct enum type from the other result class's Status, so their constants are
     * never equal to each other even when their strings match.
     */
    enum class Status(val value: String) {
        @Json(name = "success") Success("success"),
        @Json(name = "unsupported_module") UnsupportedModule("unsupported_module"),
        @Json(name = "no_records") NoRecords("no_records"),
        @Json(name = "server_error") ServerError("server_error")
    }
}
