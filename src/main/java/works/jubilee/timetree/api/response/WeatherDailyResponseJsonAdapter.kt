/*
 * Reads and writes the six-key JSON object of WeatherDailyResponse, mapping keys to properties
 * through the index order of options. fromJson gathers values into nullable locals as keys arrive
 * in any order, then builds the response after the object closes. It fails for missing or null
 * required keys, while both temperatures may be absent or null. toJson writes all six keys in a
 * fixed order. The nested adapters are looked up once in the constructor and reused on every call.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import org.threeten.bp.LocalDate

/**
 * |WeatherDailyResponse|と json を相互変換するためのAdapter。
 */
class WeatherDailyResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WeatherDailyResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "forecasted_on",
        "weather_code",
        "highest_temperature",
        "lowest_temperature",
        "provider",
        "hours"
    )
    /**
     * Looked up eagerly, so the Moshi instance must already be able to adapt LocalDate when this
     * adapter is constructed.
     */
    private val localDateAdapter: JsonAdapter<LocalDate> =
        moshi.adapter(LocalDate::class.java, emptySet(), "forecastedOn")

    /**
     * Shared by weather_code and provider, which are both required strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "weatherCode")

    /**
     * javaObjectType selects the boxed Float, so this adapter can read and write null, unlike the
     * primitive float adapter.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "highestTemperature")

    private val listOfWeatherHourlyResponseAdapter: JsonAdapter<List<WeatherHourlyResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                WeatherHourlyResponse::class.java
            ),
            emptySet(),
            "hours"
        )

    override fun toString(): String {
        // 42 is the exact length: 21 for the prefix, 20 for the type name and 1 for the closing
        // parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(")
            append("WeatherDailyResponse")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): WeatherDailyResponse {
        var forecastedOn: LocalDate? = null
        var weatherCode: String? = null
        var highestTemperature: Float? = null
        var lowestTemperature: Float? = null
        var provider: String? = null
        var hours: List<WeatherHourlyResponse>? = null


        // The reader must sit at the start of an object. A repeated key overwrites the earlier
        // value held in its local.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> forecastedOn =
                    localDateAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "forecastedOn",
                        "forecasted_on",
                        reader
                    )
                1 -> weatherCode =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "weatherCode",
                        "weather_code",
                        reader
                    )
                // Temperatures skip the null check, so an explicit null and an absent key both end
                // as null.
                2 -> highestTemperature = nullableFloatAdapter.fromJson(reader)
                3 -> lowestTemperature = nullableFloatAdapter.fromJson(reader)
                4 -> provider =
                    stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "provider",
                        "provider",
                        reader
                    )
                5 -> hours =
                    listOfWeatherHourlyResponseAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "hours",
                        "hours",
                        reader
                    )
                -1 -> {
                    // Unknown keys are not consumed by selectName, so both the name and its value
                    // are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {
                    // no-op.
                }
            }
        }
        reader.endObject()

        // A required local that is still null means its key never appeared. For example, an object
        // with only weather_code and hours fails on forecasted_on first, because the arguments are
        // evaluated in order.
        return WeatherDailyResponse(
            forecastedOn = forecastedOn ?: throw missingProperty(
                "forecastedOn",
                "forecasted_on",
                reader
            ),
            weatherCode = weatherCode ?: throw missingProperty(
                "weatherCode",
                "weather_code",
                reader
            ),
            highestTemperature = highestTemperature,
            lowestTemperature = lowestTemperature,
            provider = provider ?: throw missingProperty(
                "provider",
                "provider",
                reader
            ),
            hours = hours ?: throw missingProperty(
                "hours",
                "hours",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: WeatherDailyResponse?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("forecasted_on")
        localDateAdapter.toJson(writer, value_.forecastedOn)
        writer.name("weather_code")
        stringAdapter.toJson(writer, value_.weatherCode)
        // A null temperature is passed on as null, so whether its key is emitted depends on the
        // writer's serializeNulls setting.
        writer.name("highest_temperature")
        nullableFloatAdapter.toJson(writer, value_.highestTemperature)
        writer.name("lowest_temperature")
        nullableFloatAdapter.toJson(writer, value_.lowestTemperature)
        writer.name("provider")
        stringAdapter.toJson(writer, value_.provider)
        writer.name("hours")
        listOfWeatherHourlyResponseAdapter.toJson(writer, value_.hours)
        writer.endObject()
    }
}
