/*
 * Converts the version 2 envelope to and from GreetingResultV2Response, with the same key flow as
 * the first version's adapter. fromJson reads keys in any order. Status is required and is checked
 * after the object closes. Resource is optional and is handed to the GreetingV2Response adapter.
 * toJson writes status, then resource.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GreetingResultV2ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GreetingResultV2Response>() {

    private val options: JsonReader.Options = JsonReader.Options.of("status", "resource")
    private val statusAdapter: JsonAdapter<GreetingResultV2Response.ResultV2Status> = moshi.adapter<GreetingResultV2Response.ResultV2Status>(
        GreetingResultV2Response.ResultV2Status::class.java,
        emptySet(),
        "status",
    )
    private val nullableGreetingV2ResponseAdapter: JsonAdapter<GreetingV2Response?> = moshi.adapter<GreetingV2Response?>(
        GreetingV2Response::class.java,
        emptySet(),
        "resource",
    )

    /**
     * 46 is the exact length: 21 for the prefix, 24 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("GreetingResultV2Response").append(')')
    }

    override fun fromJson(reader: JsonReader): GreetingResultV2Response {
        reader.beginObject()
        var status: GreetingResultV2Response.ResultV2Status? = null
        var resource: GreetingV2Response? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null status throws at once, while an absent one is only reported by
                // missingProperty after endObject.
                0 -> status = statusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)

                1 -> resource = nullableGreetingV2ResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped name first, since selectName does not consume an
                    // unmatched name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GreetingResultV2Response(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            resource = resource,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        response: GreetingResultV2Response?,
    ) {
        // Null values must go through nullSafe(); this method only writes a full object.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, response.status)
        writer.name("resource")
        nullableGreetingV2ResponseAdapter.toJson(writer, response.resource)
        writer.endObject()
    }
}
