/*
 * Converts NewsResultResponse to and from JSON. It hands the status to Moshi's adapter for the
 * Status enum and the resource to the adapter Moshi supplies for NewsArticlesResponse. fromJson
 * reads keys in any order, skips unknown ones and checks after the closing brace that both were
 * present. toJson writes status and then resource. Both delegate adapters are fetched once per
 * instance in the constructor.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class NewsResultResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<NewsResultResponse>() {
    /**
     * Index 0 is "status" and 1 is "resource", and the when branches below rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "resource")

    private val statusAdapter: JsonAdapter<NewsResultResponse.Status> =
            moshi.adapter(NewsResultResponse.Status::class.java, emptySet(), "status")

    private val newsArticlesResponseAdapter: JsonAdapter<NewsArticlesResponse> =
            moshi.adapter(NewsArticlesResponse::class.java, emptySet(), "resource")

    override fun toString(): String {
        // 40 = 21 for "GeneratedJsonAdapter(" + 18 for "NewsResultResponse" + 1 for the closing
        // parenthesis.
        val s = StringBuilder(40)
        s.append("GeneratedJsonAdapter(").append("NewsResultResponse").append(')')
        return s.toString()
    }

    override fun fromJson(reader: JsonReader): NewsResultResponse {
        reader.beginObject()
        var status: NewsResultResponse.Status? = null
        var resource: NewsArticlesResponse? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null status throws immediately, and an unrecognized status string
                    // already fails inside statusAdapter.
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                            reader)
                }
                1 -> {
                    // Parsing of the nested resource object is fully delegated, so any error it
                    // raises propagates out of this call.
                    resource = newsArticlesResponseAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("resource", "resource", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With {"status":"no_records"} and no resource key, this throws missingProperty for
        // resource even though the status parsed.
        return NewsResultResponse(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                resource = resource ?: throw Util.missingProperty("resource", "resource", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewsResultResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("resource")
        // Written after status, so the output key order is fixed whatever the input order was.
        newsArticlesResponseAdapter.toJson(writer, value_.resource)
        writer.endObject()
    }
}
