/*
 * A second result wrapper with the same shape as WeatherResultResponse, but whose status enum adds
 * no_parameters alongside the other codes.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class WeatherResultV2Response(
  @Json(name = "status")
  val status: ResultV2Status,
  @Json(name = "resource")
  val resource: WeatherResponse?,
) {
  public enum class ResultV2Status(
    public val `value`: String,
  ) {
    @Json(name = "success")
    Success("success"),
    @Json(name = "unsupported_module")
    UnsupportedModule("unsupported_module"),
    @Json(name = "invalid_parameter")
    InvalidParameter("invalid_parameter"),
    @Json(name = "no_parameters")
    NoParameters("no_parameters"),
    @Json(name = "unsupported_parameter")
    UnsupportedParameter("unsupported_parameter"),
    @Json(name = "no_records")
    NoRecords("no_records"),
    @Json(name = "server_error")
    ServerError("server_error"),
  }
}
