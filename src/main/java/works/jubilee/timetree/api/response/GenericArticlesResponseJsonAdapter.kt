/*
 * Converts between JSON objects and GenericArticlesResponse. fromJson walks the object's keys
 * once, matching each against the options table and handing its value to a shared String adapter
 * or a list adapter, then checks that all three fields arrived. toJson writes the same three keys
 * in a fixed order. The delegate adapters are fetched from the Moshi instance once at construction
 * and reused for every call.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GenericArticlesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GenericArticlesResponse>() {
    /**
     * The key order here fixes the indices selectName returns: 0 is type, 1 is title, 2 is
     * articles. Reordering these strings without changing the when branches would put values into
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "articles")
    /**
     * One String adapter serves both type and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val listOfGenericArticleResponseAdapter: JsonAdapter<List<GenericArticleResponse>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, GenericArticleResponse::class.java), emptySet(),
            "articles")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("GenericArticlesResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GenericArticlesResponse {
        reader.beginObject()
        var type: String? = null
        var title: String? = null
        var articles: List<GenericArticleResponse>? = null
        while (true) {
          if (!reader.hasNext()) {
            break
          }
          // A key that appears twice overwrites the earlier value, so the last one wins. An
          // explicit JSON null for a known key throws at once instead of counting as absent.
          when (reader.selectName(options)) {
            0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
            1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
            2 -> articles = listOfGenericArticleResponseAdapter.fromJson(reader) ?:  throw Util.unexpectedNull("articles", "articles", reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              // skipValue consumes the whole value, including nested objects or arrays, so the
              // loop resumes at the next key.
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null and raises a missing-property error.
        // For example, {"type":"a","title":"b"} fails on articles.
        return GenericArticlesResponse(
            type = type ?: throw Util.missingProperty("type", "type", reader),
      title = title ?: throw Util.missingProperty("title", "title", reader),
      articles = articles ?: throw Util.missingProperty("articles", "articles", reader)
        )
    }

    override fun toJson(writer: JsonWriter, response: GenericArticlesResponse?) {
        if (response == null) {
            // A null response is rejected here, and the message points to a nullSafe wrapper for
            // writing nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output key order is always type, title, articles, whatever order the input had.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, response.type)
        writer.name("title")
        stringAdapter.toJson(writer, response.title)
        writer.name("articles")
        listOfGenericArticleResponseAdapter.toJson(writer, response.articles)
        writer.endObject()
    }
}
