/*
 * Converts one hourly weather JSON object to and from WeatherHourlyResponse with Moshi. The
 * constructor gets one value adapter per field type from the supplied Moshi instance. fromJson
 * matches each key against a fixed name table by index and stores the decoded values in locals
 * until the object closes. forecasted_at and weather_code must be present and non-null, while
 * temperature may be missing or null. toJson writes the three keys in a fixed order.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import org.threeten.bp.OffsetDateTime

public class WeatherHourlyResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<WeatherHourlyResponse>() {
  /**
   * The order here sets the indexes selectName returns: 0 forecasted_at, 1 weather_code, 2
   * temperature. Reordering it means changing the when branches to match.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("forecasted_at", "weather_code", "temperature")

  private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "forecastedAt")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "weatherCode")

  /**
   * The boxed Float type (javaObjectType) is what lets a JSON null through as a Kotlin null, where
   * the primitive float type would not.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "temperature")

  /**
   * The capacity of 43 is the exact length of the resulting string: 21 + 21 + 1 characters.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("WeatherHourlyResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): WeatherHourlyResponse {
    // Each local stays null until its key is read, so null after the loop means the key never
    // appeared.
    var forecastedAt: OffsetDateTime? = null
    var weatherCode: String? = null
    var temperature: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name outside the table. A duplicated key simply overwrites
      // the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          forecastedAt = offsetDateTimeAdapter.fromJson(reader)
          // This catches an explicit JSON null as soon as it is read, which is reported apart from
          // a key that is missing, checked after the loop.
          if (forecastedAt == null) {
            throw unexpectedNull("forecastedAt", "forecasted_at",
                reader)
          }
        }
        1 -> {
          weatherCode = stringAdapter.fromJson(reader)
          if (weatherCode == null) {
            throw unexpectedNull("weatherCode", "weather_code",
                reader)
          }
        }
        // No null check here, so a JSON null and an absent key both leave temperature null.
        2 -> temperature = nullableFloatAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"weather_code":"x"} gets through the loop but fails here, reporting
    // forecastedAt as missing.
    if (forecastedAt == null) {
      throw missingProperty("forecastedAt", "forecasted_at", reader)
    }
    if (weatherCode == null) {
      throw missingProperty("weatherCode", "weather_code", reader)
    }
    return WeatherHourlyResponse(forecastedAt, weatherCode, temperature)
  }

  override fun toJson(writer: JsonWriter, response: WeatherHourlyResponse?) {
    // A null root value is rejected here; the nullSafe() wrapper named in the message is what
    // allows writing nulls.
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("forecasted_at")
    offsetDateTimeAdapter.toJson(writer, response.forecastedAt)
    writer.name("weather_code")
    stringAdapter.toJson(writer, response.weatherCode)
    writer.name("temperature")
    nullableFloatAdapter.toJson(writer, response.temperature)
    writer.endObject()
  }
}
