/*
 * Converts between YumArticlesResultResponse and a JSON object holding "status" and "resources".
 * fromJson reads both keys in any order, delegates each one to a child adapter taken from Moshi,
 * and skips unknown keys. It requires both keys to be present and non-null. toJson writes them
 * back in a fixed order.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class YumArticlesResultResponseJsonAdapter(moshi: Moshi) : JsonAdapter<YumArticlesResultResponse>() {
    /**
     * Index 0 is "status" and index 1 is "resources"; these match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "resources")

    private val statusAdapter: JsonAdapter<YumArticlesResultResponse.Status> =
        moshi.adapter(YumArticlesResultResponse.Status::class.java, emptySet(), "status")

    /**
     * The raw MutableList type with a YumArticleResponse argument yields Moshi's collection
     * adapter, which converts each element with the adapter Moshi resolves for YumArticleResponse.
     * An empty JSON array gives an empty list.
     */
    private val listOfYumArticleResponseAdapter: JsonAdapter<List<YumArticleResponse>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            YumArticleResponse::class.java), emptySet(), "resources")

    /**
     * The builder capacity of 47 is the length of
     * "GeneratedJsonAdapter(YumArticlesResultResponse)".
     */
    override fun toString(): String {
        val maskResult = StringBuilder(47).append("GeneratedJsonAdapter(").append("YumArticlesResultResponse")
            .append(')')
        return maskResult.toString()
    }

    override fun fromJson(reader: JsonReader): YumArticlesResultResponse {
        reader.beginObject()
        var status: YumArticlesResultResponse.Status? = null
        var resources: List<YumArticleResponse>? = null
        while (reader.hasNext()) {
            // An unrecognised key returns -1, and its name and value are then skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    status = statusAdapter.fromJson(reader)
                    // An explicit null throws here, while a missing key throws below at
                    // construction. For example, {"status":"success"} fails with a missing
                    // "resources".
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                1 -> {
                    resources = listOfYumArticleResponseAdapter.fromJson(reader)
                    if (resources == null) {
                        throw Util.unexpectedNull("resources", "resources", reader)
                    }
                }
            }
        }
        reader.endObject()
        return YumArticlesResultResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            resources = resources ?: throw Util.missingProperty("resources", "resources", reader)
        )
    }

    override fun toJson(writer: JsonWriter, response: YumArticlesResultResponse?) {
        // A null response throws instead of being written as JSON null; callers needing nulls must
        // wrap the adapter with nullSafe().
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, response.status)
        writer.name("resources")
        listOfYumArticleResponseAdapter.toJson(writer, response.resources)
        writer.endObject()
    }
}
