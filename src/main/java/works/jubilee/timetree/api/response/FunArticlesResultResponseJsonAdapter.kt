/*
 * Converts a FunArticlesResultResponse to and from a JSON object with the keys "status" and
 * "resources", passing each value to a delegate adapter that Moshi supplies when the adapter is
 * built. Reading accepts the two keys in any order, skips unknown keys, and constructs the result
 * only after the closing brace. Writing always emits status first, then resources.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FunArticlesResultResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FunArticlesResultResponse>() {
    /**
     * The index of each name here must match the when branches in fromJson: selectName gives 0 for
     * "status", 1 for "resources" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "resources")
    private val statusAdapter: JsonAdapter<FunArticlesResultResponse.ResultStatus> = moshi.adapter(FunArticlesResultResponse.ResultStatus::class.java, emptySet(), "status")
    private val listOfFunArticleResponseAdapter: JsonAdapter<List<FunArticleResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java, FunArticleResponse::class.java), emptySet(), "resources")
    public override fun fromJson(reader: JsonReader): FunArticlesResultResponse {
        var status: FunArticlesResultResponse.ResultStatus? = null
        var resources: List<FunArticleResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull right away, while a key that never
                // appears is reported later as missingProperty, so the two cases give different
                // errors.
                0 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> resources = listOfFunArticleResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resources", "resources",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // At this point a field is still null only if its key never appeared, because explicit
        // nulls have already thrown.
        return FunArticlesResultResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            resources = resources ?: throw Util.missingProperty("resources", "resources", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: FunArticlesResultResponse?) {
        if (value_ == null) {
            // A null top-level value is rejected; callers must wrap the adapter with nullSafe() to
            // write nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("resources")
        listOfFunArticleResponseAdapter.toJson(writer, value_.resources)
        writer.endObject()
    }

    /**
     * 47 is only a starting capacity for the builder.
     */
    public override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(")
            append("FunArticlesResultResponse")
            append(')')
    }
}
