/*
 * Converts between a JSON object with status and resource keys and a FortuneResultResponse.
 * fromJson requires status to be present and non-null, but it accepts resource as absent or null.
 * The nested object is passed to whatever adapter Moshi resolves for FortuneResponse. toJson
 * writes both keys in that order.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FortuneResultResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FortuneResultResponse>() {
    /**
     * Index 0 is status and index 1 is resource, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "resource")
    private val statusAdapter: JsonAdapter<FortuneResultResponse.Status> = moshi.adapter(FortuneResultResponse.Status::class.java, emptySet(), "status")
    private val nullableFortuneResponseAdapter: JsonAdapter<FortuneResponse?> = moshi.adapter(FortuneResponse::class.java, emptySet(), "resource")

    override fun fromJson(reader: JsonReader): FortuneResultResponse {
        reader.beginObject()

        var status: FortuneResultResponse.Status? = null
        var resource: FortuneResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for status throws here, and a status string with no matching @Json
                // name is rejected inside the enum adapter.
                0 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                // There is no null check, so resource ends up null both when the key is missing
                // and when its value is a JSON null.
                1 -> resource = nullableFortuneResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only status is checked, because resource is allowed to remain null.
        if (status == null) throw Util.missingProperty("status", "status", reader)
        return FortuneResultResponse(status, resource)
    }

    override fun toJson(writer: JsonWriter, response: FortuneResultResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, response.status)
        writer.name("resource")
        nullableFortuneResponseAdapter.toJson(writer, response.resource)
        writer.endObject()
    }

    /**
     * The capacity 43 is the length of the result: 21 for GeneratedJsonAdapter( plus 21 for
     * FortuneResultResponse plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("FortuneResultResponse").append(')')
    }
}
