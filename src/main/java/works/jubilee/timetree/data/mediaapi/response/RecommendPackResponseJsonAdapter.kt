/*
 * Converts RecommendPackResponse to and from a JSON object with Moshi. fromJson reads keys in any
 * order into nullable locals, matching names by index against options, and builds the data class
 * only after the object closes, so an absent key can be reported. toJson writes all six keys in a
 * fixed order. Value parsing is delegated to String, Int and Boolean adapters taken from the Moshi
 * instance once, at construction.
 */
package works.jubilee.timetree.data.mediaapi.response

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecommendPackResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendPackResponse>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is id, 5 is is_deleted.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "category_id", "priority", "message", "is_ad", "is_deleted")

  /**
   * Shared by the id, category_id and message fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priority")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isAd")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RecommendPackResponse").append(')')
   }

  /**
   * A JSON null for any known key throws at once, while an absent key throws only after the whole
   * object is read; a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): RecommendPackResponse {
    var id: String? = null
    var categoryId: String? = null
    var priority: Int? = null
    var message: String? = null
    var isAd: Boolean? = null
    var isDeleted: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> categoryId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("categoryId", "category_id", reader)

        2 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
            "priority", reader)

        3 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)

        4 -> isAd = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAd", "is_ad",
            reader)

        5 -> isDeleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeleted",
            "is_deleted", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object lacking is_ad gets through the loop and fails here with a
    // missing-property error naming isAd and is_ad.
    return RecommendPackResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        categoryId = categoryId ?: throw Util.missingProperty("categoryId", "category_id", reader),
        priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        isAd = isAd ?: throw Util.missingProperty("isAd", "is_ad", reader),
        isDeleted = isDeleted ?: throw Util.missingProperty("isDeleted", "is_deleted", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RecommendPackResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, including false booleans and a zero priority, since none are
    // optional.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("category_id")
    stringAdapter.toJson(writer, value_.categoryId)
    writer.name("priority")
    intAdapter.toJson(writer, value_.priority)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("is_ad")
    booleanAdapter.toJson(writer, value_.isAd)
    writer.name("is_deleted")
    booleanAdapter.toJson(writer, value_.isDeleted)
    writer.endObject()
  }
}
