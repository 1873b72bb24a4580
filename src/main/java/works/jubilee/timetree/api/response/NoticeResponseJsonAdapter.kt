/*
 * Converts one notice's JSON object to and from NoticeResponse using the keys id, title, url and
 * published_at. Reading stores each key's value in a nullable local in whatever order the keys
 * arrive and skips keys it does not know. Only after the closing brace does it build the object,
 * throwing if any of the four was absent. Writing always emits the four keys in a fixed order.
 * Strings and the timestamp go through adapters taken from the Moshi instance at construction.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import org.threeten.bp.OffsetDateTime

public class NoticeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NoticeResponse>() {
  /**
   * selectName returns a key's index in this list, and that index is the branch number in
   * fromJson, so reordering these names means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "url", "published_at")

  /**
   * One String adapter serves id, title and url, because all three are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The text format accepted for published_at depends on whatever OffsetDateTime adapter the
   * supplied Moshi instance provides.
   */
  private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "publishedAt")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("NoticeResponse").append(')') }

  public override fun fromJson(reader: JsonReader): NoticeResponse {
    var id: String? = null
    var title: String? = null
    var url: String? = null
    var publishedAt: OffsetDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id",
            "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title",
            "title", reader)
        2 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url",
            "url", reader)
        // The JSON key published_at fills publishedAt, and an explicit null throws at once instead
        // of being stored.
        3 -> publishedAt = offsetDateTimeAdapter.fromJson(reader) ?:
            throw unexpectedNull("publishedAt", "published_at", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects included, so the loop resumes at
          // the next key; a key seen twice simply overwrites, so the last value wins.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked in declaration order, so if both title and url are missing the error
    // names title.
    return NoticeResponse(
        id = id ?: throw missingProperty("id", "id", reader),
        title = title ?: throw missingProperty("title", "title", reader),
        url = url ?: throw missingProperty("url", "url", reader),
        publishedAt = publishedAt ?: throw missingProperty("publishedAt", "published_at",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, response: NoticeResponse?) {
    // A null value is refused rather than written as JSON null; callers that need null must use
    // the nullSafe wrapper.
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, response.id)
    writer.name("title")
    stringAdapter.toJson(writer, response.title)
    writer.name("url")
    stringAdapter.toJson(writer, response.url)
    // The snake_case key is written so the output reads back through fromJson.
    writer.name("published_at")
    offsetDateTimeAdapter.toJson(writer, response.publishedAt)
    writer.endObject()
  }
}
