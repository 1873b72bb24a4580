/*
 * Wraps a weather lookup's outcome: a required status code and, optionally, the city weather data
 * as the resource.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class WeatherResultResponse(
  @Json(name = "status")
  val status: ResultStatus,
  @Json(name = "resource")
  val resource: WeatherResponse?,
) {
  public enum class ResultStatus(
    public val `value`: String,
  ) {
    @Json(name = "success")
    Success("success"),
    @Json(name = "unsupported_module")
    UnsupportedModule("unsupported_module"),
    @Json(name = "invalid_parameter")
    InvalidParameter("invalid_parameter"),
    @Json(name = "unsupported_parameter")
    UnsupportedParameter("unsupported_parameter"),
    @Json(name = "no_records")
    NoRecords("no_records"),
    @Json(name = "server_error")
    ServerError("server_error"),
  }
}
