/*
 * Reads and writes GenericArticlesResultResponse as a JSON object with five keys. fromJson
 * collects each known key into a nullable local, dispatching on the index that selectName returns
 * and delegating to status, String, Int and list adapters obtained from Moshi at construction. It
 * builds the response only if every key was present. toJson mirrors this and writes all five keys
 * in a fixed order. Both directions rely on the index order of the options table matching the when
 * branches.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GenericArticlesResultResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GenericArticlesResultResponse>() {
    /**
     * Indices are 0 status, 1 type, 2 title, 3 order_in_articles, 4 resources. The JSON name
     * order_in_articles differs from the property name orderInArticles, which is why the errors
     * below cite both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "type", "title",
            "order_in_articles", "resources")

    private val statusAdapter: JsonAdapter<GenericArticlesResultResponse.Status> =
        moshi.adapter(GenericArticlesResultResponse.Status::class.java, emptySet(), "status")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * A JSON null at order_in_articles is never turned into zero; it ends in an exception.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "orderInArticles")
    private val listOfGenericArticleResponseAdapter: JsonAdapter<List<GenericArticleResponse>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, GenericArticleResponse::class.java), emptySet(),
            "resources")

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("GenericArticlesResultResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GenericArticlesResultResponse {
        reader.beginObject()
        var status: GenericArticlesResultResponse.Status? = null
        var type: String? = null
        var title: String? = null
        var orderInArticles: Int? = null
        var resources: List<GenericArticleResponse>? = null
        while (true) {
          if (!reader.hasNext()) {
            break
          }
          // Duplicate keys overwrite earlier values, and a null value for a known key throws
          // immediately.
          when (reader.selectName(options)) {
            0 -> status = statusAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("status", "status", reader)
            1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
            2 -> title = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("title", "title", reader)
            // The reader must produce an exact int, so 2 is accepted while 2.5 is rejected.
            3 -> orderInArticles = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("orderInArticles", "order_in_articles", reader)
            4 -> resources = listOfGenericArticleResponseAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("resources", "resources", reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              // Unknown keys, together with their whole nested value, are discarded, so extra
              // fields in the response don't break parsing.
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // Missing keys are checked in declaration order, so if both status and title are absent
        // the error names status.
        return GenericArticlesResultResponse(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            orderInArticles = orderInArticles ?:
                    throw Util.missingProperty("orderInArticles", "order_in_articles", reader),
            resources = resources ?: throw Util.missingProperty("resources", "resources", reader)
        )
    }

    /**
     * A null response is rejected, and nulls need a nullSafe wrapper around this adapter.
     */
    override fun toJson(writer: JsonWriter, response: GenericArticlesResultResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys always come out in this fixed order. The status is written through the enum
        // adapter, which produces its @Json name such as "no_records".
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, response.status)
        writer.name("type")
        stringAdapter.toJson(writer, response.type)
        writer.name("title")
        stringAdapter.toJson(writer, response.title)
        writer.name("order_in_articles")
        intAdapter.toJson(writer, response.orderInArticles)
        writer.name("resources")
        listOfGenericArticleResponseAdapter.toJson(writer, response.resources)
        writer.endObject()
    }
}
