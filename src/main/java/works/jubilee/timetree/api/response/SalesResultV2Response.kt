/*
 * Holds the result of a sale lookup: a status, a required integer "order_in_articles" and a
 * SalesResponse payload that may be null.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SalesResultV2Response(
  @Json(name = "status") val status: Status,
  @Json(name = "order_in_articles") val orderInArticles: Int,
  @Json(name = "resource") val resource: SalesResponse?,
) {
  /**
   * This enum has the same four values as SalesResultResponse.Status but is a separate type, so
   * converting between the two needs explicit mapping.
   */
  public enum class Status(public val value: String) {
    @Json(name = "success")
    Success("success"),

    @Json(name = "unsupported_module")
    UnsupportedModule("unsupported_module"),

    @Json(name = "no_records")
    NoRecords("no_records"),

    @Json(name = "server_error")
    ServerError("server_error"),
  }
}
