/*
 * Converts between TodayLastUpdateTimeV2Response and a JSON object whose only known key is
 * "modules", passing the array's elements to the TodayContentLastUpdateTimeResponse adapter that
 * the given Moshi supplies. fromJson accepts keys in any order and keeps the last "modules" value.
 * That value must be present and non-null. toJson always writes exactly that one key.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * TodayLastUpdateTimeV2Response と json を相互変換するための Moshi 用の adapter。
 */
class TodayLastUpdateTimeV2ResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<TodayLastUpdateTimeV2Response>() {
    /**
     * Each name's position in this list is the index selectName returns, so "modules" maps to
     * branch 0 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "modules"
    )

    private val listOfTodayContentLastUpdateTimeResponseAdapter: JsonAdapter<List<TodayContentLastUpdateTimeResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                TodayContentLastUpdateTimeResponse::class.java
            ),
            emptySet(),
            "modules"
        )

    override fun fromJson(reader: JsonReader): TodayLastUpdateTimeV2Response {
        var modules: List<TodayContentLastUpdateTimeResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> modules =
                    listOfTodayContentLastUpdateTimeResponseAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "modules",
                            "modules",
                            reader
                        )
                -1 -> {
                    // selectName returns -1 without consuming an unknown key, so the name and then
                    // its whole value are skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {
                    // no-op.
                }
            }
        }
        reader.endObject()

        return TodayLastUpdateTimeV2Response(
            modules = modules ?: throw missingProperty("modules", "modules", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TodayLastUpdateTimeV2Response?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("modules")
        listOfTodayContentLastUpdateTimeResponseAdapter.toJson(writer, value_.modules)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 51 is the exact result length: 21 for the prefix, 29 for the type name and
        // 1 for the parenthesis.
        return buildString(51) {
            append("GeneratedJsonAdapter(")
            append("TodayLastUpdateTimeV2Response")
            append(')')
        }
    }
}
