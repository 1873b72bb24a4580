/*
 * Maps a JSON object to a NewsArticleResponse and back, handing each value to an adapter that
 * Moshi resolves when this adapter is built. Those adapters are a string adapter, a nullable
 * string adapter for image, an OffsetDateTime adapter for published_at and a list adapter for
 * categories. fromJson collects values into local variables while it scans the object and skips
 * names it does not know. It checks for missing required fields only after endObject. Every field
 * except image must be present and non-null.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.OffsetDateTime

public class NewsArticleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NewsArticleResponse>() {
  /**
   * The indexes 0 to 6 follow this order and must match the branches in fromJson; for example,
   * "published_at" is index 5 and is read through offsetDateTimeAdapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "image", "url",
      "publisher", "published_at", "categories")

  /**
   * This one adapter reads and writes id, title, url and publisher, even though its label names
   * only id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "image")

  /**
   * Needs an adapter for OffsetDateTime on moshi; the lookup fails as soon as this adapter is constructed.
   */
  private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "publishedAt")

  /**
   * Types.newParameterizedType builds the List<NewsCategoryResponse> type, so Moshi supplies a
   * list adapter that reads each element with the NewsCategoryResponse adapter.
   */
  private val listOfNewsCategoryResponseAdapter: JsonAdapter<List<NewsCategoryResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewsCategoryResponse::class.java),
      emptySet(), "categories")

  /**
   * The capacity of 41 is 21 for the prefix, 19 for "NewsArticleResponse" and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NewsArticleResponse").append(')') }

  override fun fromJson(reader: JsonReader): NewsArticleResponse {
    var id: String? = null
    var title: String? = null
    var image: String? = null
    var url: String? = null
    var publisher: String? = null
    var publishedAt: OffsetDateTime? = null
    var categories: List<NewsCategoryResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required key throws unexpectedNull here, and a key that never appears
        // throws missingProperty after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)

        // image is the only optional field: a null value and a missing key both give null.
        2 -> image = nullableStringAdapter.fromJson(reader)
        3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)

        4 -> publisher = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publisher",
            "publisher", reader)

        // How the timestamp text is parsed is up to the OffsetDateTime adapter registered on
        // moshi; a JSON null is rejected here like the other required fields.
        5 -> publishedAt = offsetDateTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("publishedAt", "published_at", reader)

        6 -> categories = listOfNewsCategoryResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("categories", "categories", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in argument order, so when both id and url are missing the error
    // names id.
    return NewsArticleResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        image = image,
        url = url ?: throw Util.missingProperty("url", "url", reader),
        publisher = publisher ?: throw Util.missingProperty("publisher", "publisher", reader),
        publishedAt = publishedAt ?: throw Util.missingProperty("publishedAt", "published_at",
            reader),
        categories = categories ?: throw Util.missingProperty("categories", "categories", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NewsArticleResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("publisher")
    stringAdapter.toJson(writer, value_.publisher)
    writer.name("published_at")
    // The date is written back through the same adapter that parsed it, so the output format
    // depends on that adapter.
    offsetDateTimeAdapter.toJson(writer, value_.publishedAt)
    writer.name("categories")
    listOfNewsCategoryResponseAdapter.toJson(writer, value_.categories)
    writer.endObject()
  }
}
