/*
 * Reads and writes TodayLastUpdateTimeResponse as a JSON object with two timestamp keys, both
 * decoded and encoded by a single OffsetDateTime adapter obtained from Moshi. Reading keeps each
 * value in a local and builds the data class only after the object ends, so the order of keys in
 * the input does not matter.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import org.threeten.bp.OffsetDateTime

class TodayLastUpdateTimeResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<TodayLastUpdateTimeResponse>() {
  /**
   * Index 0 is the yum key and index 1 the fun key, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("yum_articles_last_updated_at",
      "fun_articles_last_updated_at")

  /**
   * Shared by both fields because they have the same type.
   */
  private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "yumArticlesLastUpdatedAt")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("TodayLastUpdateTimeResponse").append(')') }

  override fun fromJson(reader: JsonReader): TodayLastUpdateTimeResponse {
    reader.beginObject()
    var yumArticlesLastUpdatedAt: OffsetDateTime? = null
    var funArticlesLastUpdatedAt: OffsetDateTime? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        // Both properties are required: an explicit null fails here with unexpectedNull, and an
        // absent key fails below with missingProperty, so a partly filled object is never
        // returned.
        0 -> yumArticlesLastUpdatedAt = offsetDateTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("yumArticlesLastUpdatedAt", "yum_articles_last_updated_at", reader)
        1 -> funArticlesLastUpdatedAt = offsetDateTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("funArticlesLastUpdatedAt", "fun_articles_last_updated_at", reader)
      }
    }
    reader.endObject()
    return TodayLastUpdateTimeResponse(
        yumArticlesLastUpdatedAt = yumArticlesLastUpdatedAt ?: throw Util.missingProperty("yumArticlesLastUpdatedAt",
            "yum_articles_last_updated_at", reader),
        funArticlesLastUpdatedAt = funArticlesLastUpdatedAt ?: throw Util.missingProperty("funArticlesLastUpdatedAt",
            "fun_articles_last_updated_at", reader)
    )
  }

  /**
   * A null response throws instead of writing JSON null; wrap the adapter with nullSafe() for
   * that. Both keys are always written, yum first.
   */
  override fun toJson(writer: JsonWriter, response: TodayLastUpdateTimeResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("yum_articles_last_updated_at")
    offsetDateTimeAdapter.toJson(writer, response.yumArticlesLastUpdatedAt)
    writer.name("fun_articles_last_updated_at")
    offsetDateTimeAdapter.toJson(writer, response.funArticlesLastUpdatedAt)
    writer.endObject()
  }
}
