/*
 * Converts a JSON object to a GreetingV2Response and back, using two string adapters taken from
 * the Moshi instance once, at construction. fromJson reads keys in any order into local variables
 * and builds the object only after endObject. Required fields are checked at that last step.
 * background_image and text_greeting must be present and non-null, while the other three keys may
 * be missing or null. toJson writes all five keys in a fixed order.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GreetingV2ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GreetingV2Response>() {
  /**
   * The position of each name here is the index that selectName returns and that the when in
   * fromJson matches on, so reordering this list without renumbering the branches would put values
   * in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("background_image",
      "text_greeting", "text_onephrase", "text_notice", "notice_background_image")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "backgroundImage")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "textOnephrase")

  /**
   * The capacity of 40 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 18 for "GreetingV2Response" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GreetingV2Response").append(')') }

  override fun fromJson(reader: JsonReader): GreetingV2Response {
    var backgroundImage: String? = null
    var textGreeting: String? = null
    var textOnephrase: String? = null
    var textNotice: String? = null
    var noticeBackgroundImage: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, while a key that never appears fails later in the
        // constructor call; if a key repeats, the last value read wins.
        0 -> backgroundImage = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("backgroundImage", "background_image", reader)

        1 -> textGreeting = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("textGreeting", "text_greeting", reader)

        // A null value and a missing key both leave this field null, so the result cannot tell the
        // two apart.
        2 -> textOnephrase = nullableStringAdapter.fromJson(reader)

        3 -> textNotice = nullableStringAdapter.fromJson(reader)

        4 -> noticeBackgroundImage = nullableStringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GreetingV2Response(
        backgroundImage = backgroundImage ?:
            throw Util.missingProperty("backgroundImage", "background_image", reader),
        textGreeting = textGreeting ?:
            throw Util.missingProperty("textGreeting", "text_greeting", reader),
        textOnephrase = textOnephrase,
        textNotice = textNotice,
        noticeBackgroundImage = noticeBackgroundImage
    )
  }

  /**
   * Null input is rejected rather than written as JSON null; callers that need null output must
   * use the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: GreetingV2Response?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("background_image")
    stringAdapter.toJson(writer, value_.backgroundImage)
    writer.name("text_greeting")
    stringAdapter.toJson(writer, value_.textGreeting)
    writer.name("text_onephrase")
    nullableStringAdapter.toJson(writer, value_.textOnephrase)
    writer.name("text_notice")
    nullableStringAdapter.toJson(writer, value_.textNotice)
    writer.name("notice_background_image")
    nullableStringAdapter.toJson(writer, value_.noticeBackgroundImage)
    writer.endObject()
  }
}
