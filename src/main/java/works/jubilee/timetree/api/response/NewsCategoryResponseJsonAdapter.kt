/*
 * Reads and writes NewsCategoryResponse as a JSON object with "id" and "label" string keys.
 * fromJson collects both values while scanning keys in any order and ignoring unknown ones, then
 * requires both. toJson always emits id before label. One string adapter from Moshi serves both
 * fields.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class NewsCategoryResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<NewsCategoryResponse>() {
    /**
     * selectName maps "id" to 0 and "label" to 1; anything else returns -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "label")

    /**
     * The "id" argument only labels lookup errors; the same adapter is reused for label.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    override fun toString(): String {
        // 42 = 21 for "GeneratedJsonAdapter(" + 20 for "NewsCategoryResponse" + 1 for the closing
        // parenthesis.
        val s = StringBuilder(42)
        s.append("GeneratedJsonAdapter(").append("NewsCategoryResponse").append(')')
        return s.toString()
    }

    override fun fromJson(reader: JsonReader): NewsCategoryResponse {
        reader.beginObject()
        var id: String? = null
        var label: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws unexpectedNull, so after the loop id is null only when
                    // the key never appeared.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the key and skipValue the whole value,
                    // nested objects included, keeping the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"id":"a"} the loop ends with label still null, so missingProperty for label is
        // thrown; id is checked first.
        return NewsCategoryResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                label = label ?: throw Util.missingProperty("label", "label", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewsCategoryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }
}
