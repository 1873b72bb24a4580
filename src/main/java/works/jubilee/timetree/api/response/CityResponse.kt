/*
 * Describes one city as decoded from JSON: prefecture and city codes and names, each with a kana
 * form, plus latitude and longitude as Floats, all required and non-null.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CityResponse(
  @Json(name = "prefecture_code")
  val prefectureCode: String,
  @Json(name = "prefecture_name")
  val prefectureName: String,
  @Json(name = "prefecture_name_kana")
  val prefectureNameKana: String,
  @Json(name = "city_code")
  val cityCode: String,
  @Json(name = "city_name")
  val cityName: String,
  @Json(name = "city_name_kana")
  val cityNameKana: String,
  @Json(name = "lat")
  val lat: Float,
  @Json(name = "lon")
  val lon: Float
)
