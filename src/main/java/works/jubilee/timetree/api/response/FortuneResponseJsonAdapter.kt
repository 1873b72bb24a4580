/*
 * Converts between a JSON object with ten snake_case keys and a FortuneResponse, where every key
 * is required and none may be null. fromJson matches each key against a shared Options table by
 * index and keeps the value in a local. It builds the object only after the whole JSON object is
 * read and every local has been checked. toJson writes the same ten keys in the same order. The
 * Int and String adapters are obtained once from the Moshi instance at construction and reused for
 * every call.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FortuneResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FortuneResponse>() {
    /**
     * Key order here fixes the indices that selectName returns, so the when branches 0 to 9 in
     * fromJson must follow it; inserting a key in the middle shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sign_id", "sign_name", "sign_name_kanji", "sign_image", "sign_background_image", "rank", "text", "color", "item", "copyright")
    /**
     * One Int adapter serves both sign_id and rank, and one String adapter serves the eight text
     * fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "signId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "signName")

    override fun fromJson(reader: JsonReader): FortuneResponse {
        reader.beginObject()

        // Each local stays null until its key is read, so a null after the loop means the key
        // never appeared in the object.
        var signId: Int? = null
        var signName: String? = null
        var signNameKanji: String? = null
        var signImage: String? = null
        var signBackgroundImage: String? = null
        var rank: Int? = null
        var text: String? = null
        var color: String? = null
        var item: String? = null
        var copyright: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null fails here with unexpectedNull, while an absent
                // key fails later with missingProperty. If a key repeats, the later value
                // overwrites the earlier one; for example, sign_id 3 followed by sign_id 5 gives
                // signId 5.
                0 -> signId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signId", "sign_id", reader)
                1 -> signName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signName", "sign_name", reader)
                2 -> signNameKanji = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signNameKanji", "sign_name_kanji", reader)
                3 -> signImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signImage", "sign_image", reader)
                4 -> signBackgroundImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signBackgroundImage", "sign_background_image", reader)
                5 -> rank = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rank", "rank", reader)
                6 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                7 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color", reader)
                8 -> item = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("item", "item", reader)
                9 -> copyright = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("copyright", "copyright", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the key and skipValue consumes its
                    // whole value, including any nested object or array, so the reader is left at
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        // Closing the object before the checks means a missing-key error is raised only after the
        // whole input object has been consumed.
        reader.endObject()
        // Checks run in declaration order, so when several keys are missing only the first one,
        // starting with sign_id, is reported.
        if (signId == null) throw Util.missingProperty("signId", "sign_id", reader)
        if (signName == null) throw Util.missingProperty("signName", "sign_name", reader)
        if (signNameKanji == null) throw Util.missingProperty("signNameKanji", "sign_name_kanji", reader)
        if (signImage == null) throw Util.missingProperty("signImage", "sign_image", reader)
        if (signBackgroundImage == null) throw Util.missingProperty("signBackgroundImage", "sign_background_image", reader)
        if (rank == null) throw Util.missingProperty("rank", "rank", reader)
        if (text == null) throw Util.missingProperty("text", "text", reader)
        if (color == null) throw Util.missingProperty("color", "color", reader)
        if (item == null) throw Util.missingProperty("item", "item", reader)
        if (copyright == null) throw Util.missingProperty("copyright", "copyright", reader)
        return FortuneResponse(
                signId = signId,
                signName = signName,
                signNameKanji = signNameKanji,
                signImage = signImage,
                signBackgroundImage = signBackgroundImage,
                rank = rank,
                text = text,
                color = color,
                item = item,
                copyright = copyright
        )
    }

    /**
     * A null response is rejected outright; a caller that has to write null must wrap this adapter
     * with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, response: FortuneResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sign_id")
        intAdapter.toJson(writer, response.signId)
        writer.name("sign_name")
        stringAdapter.toJson(writer, response.signName)
        writer.name("sign_name_kanji")
        stringAdapter.toJson(writer, response.signNameKanji)
        writer.name("sign_image")
        stringAdapter.toJson(writer, response.signImage)
        writer.name("sign_background_image")
        stringAdapter.toJson(writer, response.signBackgroundImage)
        writer.name("rank")
        intAdapter.toJson(writer, response.rank)
        writer.name("text")
        stringAdapter.toJson(writer, response.text)
        writer.name("color")
        stringAdapter.toJson(writer, response.color)
        writer.name("item")
        stringAdapter.toJson(writer, response.item)
        writer.name("copyright")
        stringAdapter.toJson(writer, response.copyright)
        writer.endObject()
    }

    /**
     * The capacity 37 is exactly the length of the result: 21 characters for GeneratedJsonAdapter(
     * plus 15 for FortuneResponse plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FortuneResponse").append(')')
    }
}
