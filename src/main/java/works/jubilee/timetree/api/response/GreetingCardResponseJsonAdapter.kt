/*
 * Converts JSON objects to and from GreetingCardResponse with Moshi, and all five string fields
 * are required. fromJson matches each key against the options table and reads its value through
 * one shared String adapter. An explicit null fails as soon as it is read, a missing key fails
 * after the object closes, and unknown keys are skipped. toJson writes the same five snake_case
 * keys in a fixed order, so its output reads back through fromJson.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GreetingCardResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GreetingCardResponse>() {
  /**
   * The order of these names fixes the index selectName returns: "text" is 0 and
   * "background_color" is 4, so reordering them means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "url", "text_color",
      "background_image", "background_color")

  /**
   * One String adapter is reused for every field because all five are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("GreetingCardResponse").append(')')
      }

  public override fun fromJson(reader: JsonReader): GreetingCardResponse {
    // Each local starts as null, so a null left after the loop means that key never appeared.
    var text: String? = null
    var url: String? = null
    var textColor: String? = null
    var backgroundImage: String? = null
    var backgroundColor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's position in options, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        0 -> {
          text = stringAdapter.fromJson(reader)
          // An explicit JSON null, as in {"text": null}, fails here with unexpectedNull, which is
          // reported apart from a key that is absent.
          if (text == null) {
            throw Util.unexpectedNull("text", "text", reader)
          }
        }
        1 -> {
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader)
          }
        }
        2 -> {
          textColor = stringAdapter.fromJson(reader)
          if (textColor == null) {
            throw Util.unexpectedNull("textColor", "text_color", reader)
          }
        }
        3 -> {
          backgroundImage = stringAdapter.fromJson(reader)
          if (backgroundImage == null) {
            throw Util.unexpectedNull("backgroundImage", "background_image", reader)
          }
        }
        4 -> {
          backgroundColor = stringAdapter.fromJson(reader)
          if (backgroundColor == null) {
            throw Util.unexpectedNull("backgroundColor", "background_color", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped so the reader lands on the next key, and a
          // nested object or array is skipped whole.
          reader.skipValue()
        }
      }
    }
    // endObject runs only after the loop has consumed every pair.
    reader.endObject()
    // The checks run in field order, so when several keys are missing the error names the first
    // one: with url and text_color both absent, it reports url.
    if (text == null) {
      throw Util.missingProperty("text", "text", reader)
    }
    if (url == null) {
      throw Util.missingProperty("url", "url", reader)
    }
    if (textColor == null) {
      throw Util.missingProperty("textColor", "text_color", reader)
    }
    if (backgroundImage == null) {
      throw Util.missingProperty("backgroundImage", "background_image", reader)
    }
    if (backgroundColor == null) {
      throw Util.missingProperty("backgroundColor", "background_color", reader)
    }
    // Every field has passed a null check by now, so each is smart-cast to a non-null String.
    return GreetingCardResponse(
        text = text,
        url = url,
        textColor = textColor,
        backgroundImage = backgroundImage,
        backgroundColor = backgroundColor
    )
  }

  public override fun toJson(writer: JsonWriter, value: GreetingCardResponse?) {
    // This adapter cannot write a null value, so nullable callers have to wrap it with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are written on every call, and their names match the ones fromJson expects.
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("text_color")
    stringAdapter.toJson(writer, value.textColor)
    writer.name("background_image")
    stringAdapter.toJson(writer, value.backgroundImage)
    writer.name("background_color")
    stringAdapter.toJson(writer, value.backgroundColor)
    writer.endObject()
  }
}
