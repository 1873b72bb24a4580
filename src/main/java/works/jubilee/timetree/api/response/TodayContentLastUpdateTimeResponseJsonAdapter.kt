/*
 * Reads and writes TodayContentLastUpdateTimeResponse as a JSON object with the keys type and
 * last_updated_at. Parsing accepts the keys in any order, skips unknown ones and requires both
 * values to be non-null. The timestamp is handled by whatever adapter the supplied Moshi provides
 * for OffsetDateTime, so that Moshi needs one when this adapter is constructed.
 */
package works.jubilee.timetree.api.response

import org.threeten.bp.OffsetDateTime
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TodayContentLastUpdateTimeResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<TodayContentLastUpdateTimeResponse>() {
  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("TodayContentLastUpdateTimeResponse").append(')')
  }

  /**
   * Position here is what selectName returns: 0 for type and 1 for last_updated_at.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "last_updated_at")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "type")

  private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
      moshi.adapter<OffsetDateTime>(OffsetDateTime::class.java, emptySet(), "lastUpdatedAt")

  public override fun fromJson(reader: JsonReader): TodayContentLastUpdateTimeResponse {
      var type: String? = null
      var lastUpdatedAt: OffsetDateTime? = null

      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  type = stringAdapter.fromJson(reader)
                  if (type == null) {
                      throw Util.unexpectedNull("type", "type", reader)
                  }
              }
              1 -> {
                  // A null from the timestamp adapter fails at once with an unexpected-null error,
                  // instead of waiting for the missing-key check after the loop.
                  lastUpdatedAt = offsetDateTimeAdapter.fromJson(reader)
                  if (lastUpdatedAt == null) {
                      throw Util.unexpectedNull("lastUpdatedAt", "last_updated_at", reader)
                  }
              }
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // Unknown keys are consumed together with their whole value, so the loop stays
                  // aligned on the next name.
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // Both keys must have been seen; for example, an object holding only type reaches this point
      // with lastUpdatedAt still null and throws a missing-property error.
      return TodayContentLastUpdateTimeResponse(
          type = type ?: throw Util.missingProperty("type", "type", reader),
          lastUpdatedAt = lastUpdatedAt ?: throw Util.missingProperty("lastUpdatedAt",
              "last_updated_at", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value_: TodayContentLastUpdateTimeResponse?):
      Unit {
      // Writing a null object is refused; nullSafe() is the way to allow it.
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("type")
      stringAdapter.toJson(writer, value_.type)
      writer.name("last_updated_at")
      offsetDateTimeAdapter.toJson(writer, value_.lastUpdatedAt)
      writer.endObject()
  }
}
