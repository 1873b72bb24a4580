/*
 * Converts a WeatherResultV2Response to and from a JSON object with the keys "status" and
 * "resource", passing each value to an adapter that Moshi supplies in the constructor. Reading
 * demands a non-null status but lets resource be absent or null, and any other keys are skipped.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

class WeatherResultV2ResponseJsonAdapter : JsonAdapter<WeatherResultV2Response> {
    private val options: JsonReader.Options

    private val statusAdapter: JsonAdapter<WeatherResultV2Response.ResultV2Status>

    private val nullableWeatherResponseAdapter: JsonAdapter<WeatherResponse?>

    public constructor(moshi: Moshi) : super() {
        // The key order sets the indices that selectName returns, so "status" is 0 and "resource"
        // is 1 to match the branches in fromJson.
        options = JsonReader.Options.of("status", "resource")
        statusAdapter = moshi.adapter(WeatherResultV2Response.ResultV2Status::class.java, emptySet(),
            "status")
        nullableWeatherResponseAdapter = moshi.adapter(WeatherResponse::class.java, emptySet(),
            "resource")
    }

    public override fun fromJson(reader: JsonReader): WeatherResultV2Response {
        var status: WeatherResultV2Response.ResultV2Status? = null
        var resource: WeatherResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for status fails here, while an absent key is caught
                    // after the loop.
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                }

                1 -> {
                    // Left null when the key is missing or its value is null.
                    resource = nullableWeatherResponseAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached with status still null only if the key never appeared, which gives a
        // missing-property error.
        return WeatherResultV2Response(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            resource = resource,
        )
    }

    @Throws(IOException::class)
    public override fun toJson(writer: JsonWriter, value: WeatherResultV2Response?) {
        // A null value is rejected because this adapter always writes an object.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("resource")
        // The name is written even when resource is null, and the null goes to the nested adapter.
        nullableWeatherResponseAdapter.toJson(writer, value.resource)
        writer.endObject()
    }

    public override fun toString(): String {
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("WeatherResultV2Response").append(')')
        }
    }
}
