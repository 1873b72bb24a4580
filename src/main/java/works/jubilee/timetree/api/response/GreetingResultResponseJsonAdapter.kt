/*
 * Converts the envelope object with status and resource keys to and from GreetingResultResponse.
 * fromJson reads the keys in any order. It hands status to the enum adapter and resource to the
 * nested GreetingResponse adapter, then checks that status was present once the object is closed.
 * toJson always writes both keys, status first.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GreetingResultResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GreetingResultResponse>() {

    /**
     * Index 0 is status and 1 is resource, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "resource")
    private val statusAdapter: JsonAdapter<GreetingResultResponse.ResultStatus> = moshi.adapter<GreetingResultResponse.ResultStatus>(
        GreetingResultResponse.ResultStatus::class.java,
        emptySet(),
        "status",
    )
    private val nullableGreetingResponseAdapter: JsonAdapter<GreetingResponse?> = moshi.adapter<GreetingResponse?>(
        GreetingResponse::class.java,
        emptySet(),
        "resource",
    )

    /**
     * 44 is the exact length: 21 for the prefix, 22 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("GreetingResultResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GreetingResultResponse {
        reader.beginObject()
        var status: GreetingResultResponse.ResultStatus? = null
        var resource: GreetingResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null status is rejected here, and a repeated key keeps the last value.
                0 -> status = statusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)

                // A null or absent resource is accepted and leaves the field null.
                1 -> resource = nullableGreetingResponseAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GreetingResultResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            resource = resource,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        response: GreetingResultResponse?,
    ) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, response.status)
        writer.name("resource")
        nullableGreetingResponseAdapter.toJson(writer, response.resource)
        writer.endObject()
    }
}
