/*
 * Wraps the result of a sale lookup: a required status and a SalesResponse payload that may be
 * absent or null.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SalesResultResponse(
  @Json(name = "status") val status: Status,
  @Json(name = "resource") val resource: SalesResponse?,
) {
  /**
   * Each constant's JSON name equals its value string, so a status string other than these four
   * has no matching constant.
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
