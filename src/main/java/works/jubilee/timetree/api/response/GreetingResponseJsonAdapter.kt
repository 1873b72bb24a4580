/*
 * Reads and writes the greeting payload as a JSON object with snake_case keys, mapped to
 * GreetingResponse. fromJson walks the object key by key and matches each name against options by
 * position. It sends the three required fields through a String adapter and the five optional ones
 * through a nullable String adapter, then builds the result only after the object is closed.
 * toJson writes all eight keys in a fixed order through the same two adapters, and it does not
 * accept a null value.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GreetingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GreetingResponse>() {

    /**
     * A name's position in this list is its branch number in fromJson's when, so adding or
     * reordering a key here must be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "background_image_top",
        "background_image_bottom",
        "text_greeting",
        "text_weather",
        "text_onephrase",
        "text_notice",
        "notice_background_image_top",
        "notice_background_image_bottom",
    )
    /**
     * Shared by the three required fields; when it returns null for a JSON null, the callers in
     * fromJson turn that into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "backgroundImageTop",
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "textWeather",
    )

    /**
     * 38 is the exact length: 21 characters of prefix, 16 of the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("GreetingResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GreetingResponse {
        reader.beginObject()
        var backgroundImageTop: String? = null
        var backgroundImageBottom: String? = null
        var textGreeting: String? = null
        var textWeather: String? = null
        var textOnephrase: String? = null
        var textNotice: String? = null
        var noticeBackgroundImageTop: String? = null
        var noticeBackgroundImageBottom: String? = null
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for a required key fails here at once, before the rest of
                    // the object is read.
                    backgroundImageTop = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "backgroundImageTop",
                        "background_image_top",
                        reader,
                    )
                }

                1 -> {
                    backgroundImageBottom = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "backgroundImageBottom",
                        "background_image_bottom",
                        reader,
                    )
                }

                2 -> {
                    textGreeting = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "textGreeting",
                        "text_greeting",
                        reader,
                    )
                }

                // For optional keys, an explicit null and an absent key both end as null and
                // cannot be told apart.
                3 -> textWeather = nullableStringAdapter.fromJson(reader)
                4 -> textOnephrase = nullableStringAdapter.fromJson(reader)
                5 -> textNotice = nullableStringAdapter.fromJson(reader)
                6 -> noticeBackgroundImageTop = nullableStringAdapter.fromJson(reader)
                7 -> noticeBackgroundImageBottom = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name has to be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that never appeared fail here, after the whole object has been consumed;
        // for example, an object holding only text_greeting reports background_image_top as
        // missing, because that argument is checked first.
        return GreetingResponse(
            backgroundImageTop = backgroundImageTop
                ?: throw Util.missingProperty("backgroundImageTop", "background_image_top", reader),
            backgroundImageBottom = backgroundImageBottom
                ?: throw Util.missingProperty("backgroundImageBottom", "background_image_bottom", reader),
            textGreeting = textGreeting
                ?: throw Util.missingProperty("textGreeting", "text_greeting", reader),
            textWeather = textWeather,
            textOnephrase = textOnephrase,
            textNotice = textNotice,
            noticeBackgroundImageTop = noticeBackgroundImageTop,
            noticeBackgroundImageBottom = noticeBackgroundImageBottom,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        response: GreetingResponse?,
    ) {
        // Callers that may pass null must wrap this adapter with nullSafe().
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("background_image_top")
        stringAdapter.toJson(writer, response.backgroundImageTop)
        writer.name("background_image_bottom")
        stringAdapter.toJson(writer, response.backgroundImageBottom)
        writer.name("text_greeting")
        stringAdapter.toJson(writer, response.textGreeting)
        writer.name("text_weather")
        nullableStringAdapter.toJson(writer, response.textWeather)
        writer.name("text_onephrase")
        nullableStringAdapter.toJson(writer, response.textOnephrase)
        writer.name("text_notice")
        nullableStringAdapter.toJson(writer, response.textNotice)
        writer.name("notice_background_image_top")
        nullableStringAdapter.toJson(writer, response.noticeBackgroundImageTop)
        writer.name("notice_background_image_bottom")
        nullableStringAdapter.toJson(writer, response.noticeBackgroundImageBottom)
        writer.endObject()
    }
}
