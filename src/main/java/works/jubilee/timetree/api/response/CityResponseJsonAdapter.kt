/*
 * Reads and writes CityResponse JSON objects with eight required keys, reusing one String adapter
 * for the six text fields and one Float adapter for the coordinates. fromJson collects each value
 * into a nullable local as keys arrive in any order. It builds the object only after the whole
 * JSON object is read, so an explicit null and an absent key raise different errors. toJson always
 * emits all eight keys in a fixed order.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CityResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CityResponse>() {
  /**
   * The order of these strings fixes the selectName indexes 0 to 7 used in fromJson, so reordering
   * them without changing the when branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("prefecture_code",
      "prefecture_name", "prefecture_name_kana", "city_code", "city_name", "city_name_kana", "lat",
      "lon")

  /**
   * One adapter serves all six String properties, even though it is requested under the first
   * property's name.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "prefectureCode")

  private val floatAdapter: JsonAdapter<Float> =
      moshi.adapter(Float::class.java, emptySet(), "lat")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CityResponse").append(')') }

  override fun fromJson(reader: JsonReader): CityResponse {
    var prefectureCode: String? = null
    var prefectureName: String? = null
    var prefectureNameKana: String? = null
    var cityCode: String? = null
    var cityName: String? = null
    var cityNameKana: String? = null
    // Nullable Float locals record whether lat or lon was seen at all, which a default of 0 could
    // not tell apart from a real zero coordinate.
    var lat: Float? = null
    var lon: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any field throws at once, naming both the Kotlin property and
        // the JSON key.
        0 -> prefectureCode = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("prefectureCode", "prefecture_code", reader)
        1 -> prefectureName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("prefectureName", "prefecture_name", reader)
        2 -> prefectureNameKana = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("prefectureNameKana", "prefecture_name_kana", reader)
        3 -> cityCode = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cityCode", "city_code", reader)
        4 -> cityName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cityName", "city_name", reader)
        5 -> cityNameKana = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cityNameKana", "city_name_kana", reader)
        6 -> lat = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat",
            reader)
        7 -> lon = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon", "lon",
            reader)
        -1 -> {
          // Unrecognized keys are skipped in full, so extra fields do not break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key that never appeared throws here; for example, an object lacking "lon" gets through
    // the loop and fails on the last argument.
    return CityResponse(
        prefectureCode = prefectureCode ?: throw Util.missingProperty("prefectureCode",
            "prefecture_code", reader),
        prefectureName = prefectureName ?: throw Util.missingProperty("prefectureName",
            "prefecture_name", reader),
        prefectureNameKana = prefectureNameKana ?: throw
            Util.missingProperty("prefectureNameKana", "prefecture_name_kana", reader),
        cityCode = cityCode ?: throw Util.missingProperty("cityCode", "city_code", reader),
        cityName = cityName ?: throw Util.missingProperty("cityName", "city_name", reader),
        cityNameKana = cityNameKana ?: throw Util.missingProperty("cityNameKana",
            "city_name_kana", reader),
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        lon = lon ?: throw Util.missingProperty("lon", "lon", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CityResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("prefecture_code")
    stringAdapter.toJson(writer, value.prefectureCode)
    writer.name("prefecture_name")
    stringAdapter.toJson(writer, value.prefectureName)
    writer.name("prefecture_name_kana")
    stringAdapter.toJson(writer, value.prefectureNameKana)
    writer.name("city_code")
    stringAdapter.toJson(writer, value.cityCode)
    writer.name("city_name")
    stringAdapter.toJson(writer, value.cityName)
    writer.name("city_name_kana")
    stringAdapter.toJson(writer, value.cityNameKana)
    writer.name("lat")
    floatAdapter.toJson(writer, value.lat)
    writer.name("lon")
    floatAdapter.toJson(writer, value.lon)
    writer.endObject()
  }
}
