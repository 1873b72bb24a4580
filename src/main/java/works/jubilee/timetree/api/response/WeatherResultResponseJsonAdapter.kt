/*
 * Converts a weather result JSON object to and from WeatherResultResponse with Moshi. fromJson
 * reads status through the enum adapter and resource through the WeatherResponse adapter, skipping
 * any other key. status must be present and non-null, while resource may be null or absent. toJson
 * writes status and then resource.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import works.jubilee.timetree.api.response.WeatherResultResponse.ResultStatus

public class WeatherResultResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<WeatherResultResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "resource")

  private val statusAdapter: JsonAdapter<ResultStatus> =
      moshi.adapter(ResultStatus::class.java, emptySet(), "status")

  /**
   * The resource adapter's type is declared nullable, and it is fetched for the plain
   * WeatherResponse class.
   */
  private val nullableWeatherResponseAdapter: JsonAdapter<WeatherResponse?> =
      moshi.adapter(WeatherResponse::class.java, emptySet(), "resource")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WeatherResultResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): WeatherResultResponse {
    var status: ResultStatus? = null
    var resource: WeatherResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A status string matching none of the enum's names fails inside this adapter call,
          // before the null check.
          status = statusAdapter.fromJson(reader)
          if (status == null) {
            throw unexpectedNull("status", "status", reader)
          }
        }
        // There is no null check, so a failed lookup that sends "resource": null or leaves it out
        // still parses, with resource null.
        1 -> resource = nullableWeatherResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"resource":null} fails here, reporting status as missing.
    if (status == null) {
      throw missingProperty("status", "status", reader)
    }
    return WeatherResultResponse(status, resource)
  }

  override fun toJson(writer: JsonWriter, response: WeatherResultResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    statusAdapter.toJson(writer, response.status)
    writer.name("resource")
    nullableWeatherResponseAdapter.toJson(writer, response.resource)
    writer.endObject()
  }
}
