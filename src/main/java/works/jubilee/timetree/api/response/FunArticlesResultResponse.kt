/*
 * Models a response listing fun articles: a status plus the FunArticleResponse items, both read by
 * Moshi through a generated adapter.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FunArticlesResultResponse(
  @Json(name = "status") val status: ResultStatus,
  @Json(name = "resources") val resources: List<FunArticleResponse>
) {
  enum class ResultStatus(val value: String) {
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
