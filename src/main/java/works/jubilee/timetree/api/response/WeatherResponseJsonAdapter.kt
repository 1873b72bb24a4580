/*
 * Converts a city weather JSON object to and from WeatherResponse with Moshi. fromJson walks the
 * object's keys by index against a fixed name table, decoding city_code and city_name with one
 * shared String adapter and days with a list adapter. Every field rejects an explicit null as it
 * is read, and every field must be present by the end. toJson writes city_code, city_name and days
 * in that order.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class WeatherResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WeatherResponse>() {
  /**
   * The indexes follow this order: 0 city_code, 1 city_name, 2 days. The when branches below
   * depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("city_code", "city_name", "days")

  /**
   * Both city_code and city_name reuse this one adapter, since they share the String type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cityCode")

  /**
   * The list's element type is built with Types.newParameterizedType, so Moshi resolves the
   * WeatherDailyResponse element adapter instead of treating it as a raw List.
   */
  private val listOfWeatherDailyResponseAdapter: JsonAdapter<List<WeatherDailyResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WeatherDailyResponse::class.java),
      emptySet(), "days")

  /**
   * The capacity of 37 matches the final string's length: 21 + 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("WeatherResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): WeatherResponse {
    var cityCode: String? = null
    var cityName: String? = null
    var days: List<WeatherDailyResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cityCode = stringAdapter.fromJson(reader)
          if (cityCode == null) {
            throw unexpectedNull("cityCode", "city_code", reader)
          }
        }
        1 -> {
          cityName = stringAdapter.fromJson(reader)
          if (cityName == null) {
            throw unexpectedNull("cityName", "city_name", reader)
          }
        }
        2 -> {
          days = listOfWeatherDailyResponseAdapter.fromJson(reader)
          // An empty JSON array passes this check; only an explicit null is rejected.
          if (days == null) {
            throw unexpectedNull("days", "days", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped name and value together, so the reader stays aligned on the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in field order, so when several keys are absent the error names the first,
    // cityCode.
    if (cityCode == null) {
      throw missingProperty("cityCode", "city_code", reader)
    }
    if (cityName == null) {
      throw missingProperty("cityName", "city_name", reader)
    }
    if (days == null) {
      throw missingProperty("days", "days", reader)
    }
    return WeatherResponse(cityCode, cityName, days)
  }

  override fun toJson(writer: JsonWriter, response: WeatherResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("city_code")
    stringAdapter.toJson(writer, response.cityCode)
    writer.name("city_name")
    stringAdapter.toJson(writer, response.cityName)
    writer.name("days")
    listOfWeatherDailyResponseAdapter.toJson(writer, response.days)
    writer.endObject()
  }
}
