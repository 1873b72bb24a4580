/*
 * Converts Covid19Response to and from JSON, using the same read-then-construct loop as the
 * prefecture adapter plus handling for the optional prefecture property. A bitmask records whether
 * prefecture appeared. If it did, the primary constructor runs directly. If not, the Kotlin
 * default-argument constructor is found by reflection, cached and invoked, so the declared default
 * applies.
 */
package works.jubilee.timetree.api.response

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class Covid19ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Covid19Response>() {
    private val options: JsonReader.Options = JsonReader.Options.of("japan", "provider", "prefecture")

    private val covid19JapanResponseAdapter: JsonAdapter<Covid19JapanResponse> =
            moshi.adapter(Covid19JapanResponse::class.java, emptySet(), "japan")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "provider")
    /**
     * Nullable adapter, so an explicit null for prefecture is accepted rather than rejected.
     */
    private val nullableCovid19PrefectureResponseAdapter:
            JsonAdapter<Covid19PrefectureResponse?> = moshi.adapter(Covid19PrefectureResponse::class.java, emptySet(),
            "prefecture")

    /**
     * Cached after the first lookup; volatile so that a value written by one thread is visible to
     * others.
     */
    @Volatile
    private var constructorRef: Constructor<Covid19Response>? = null

    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("Covid19Response").append(')')
        }

    override fun fromJson(reader: JsonReader): Covid19Response {
        var japan: Covid19JapanResponse? = null
        var provider: String? = null
        var prefecture: Covid19PrefectureResponse? = null
        // Starts with every bit set; bit 2, standing for the third parameter prefecture, is
        // cleared once the prefecture key is read, even if its value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    japan = covid19JapanResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("japan", "japan",
                            reader)
                1 ->
                    provider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider", "provider", reader)
                2 -> {
                    prefecture = nullableCovid19PrefectureResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv() // 0b1111_1111_1111_1111_1111_1111_1111_1011
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with a prefecture key, mask0 is -1 with bit value 4 cleared, which is
        // 0xFFFFFFFB, so no default is needed; without the key, mask0 stays -1.
        if (mask0 == 0xFFFFFFFB.toInt()) {
            return Covid19Response(
                    japan = japan ?: throw Util.missingProperty("japan", "japan", reader),
                    provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
                    prefecture = prefecture
            )
        } else {
            // The default-argument constructor takes the three properties plus the int mask and a
            // marker argument, passed as null below; a set mask bit tells it to use that
            // parameter's default.
            val localConstructor: Constructor<Covid19Response> = this.constructorRef ?:
                    Covid19Response::class.java.getDeclaredConstructor(Covid19JapanResponse::class.java, String::class.java,
                    Covid19PrefectureResponse::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    japan ?: throw Util.missingProperty("japan", "japan", reader),
                    provider ?: throw Util.missingProperty("provider", "provider", reader),
                    prefecture,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, response: Covid19Response?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("japan")
        covid19JapanResponseAdapter.toJson(writer, response.japan)
        writer.name("provider")
        stringAdapter.toJson(writer, response.provider)
        writer.name("prefecture")
        // The prefecture key is always written; a null value is passed to the nullable adapter.
        nullableCovid19PrefectureResponseAdapter.toJson(writer, response.prefecture)
        writer.endObject()
    }
}
