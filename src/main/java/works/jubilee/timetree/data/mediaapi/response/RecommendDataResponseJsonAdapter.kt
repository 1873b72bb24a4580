/*
 * Converts between a JSON object and RecommendDataResponse using Moshi. fromJson reads the keys in
 * any order. It maps each key to an index through one options table and holds each value in a
 * nullable local until the object ends. Only then does it build the response, so any of the
 * fourteen keys that is absent or null makes it throw. toJson writes the same fourteen keys in a
 * fixed order. All fields share two delegate adapters: one for the Int id and one for the thirteen
 * strings.
 */
package works.jubilee.timetree.data.mediaapi.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecommendDataResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<RecommendDataResponse>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so this
     * order must match the when branches exactly; for example "info_1_title" is at index 4 and
     * reaches branch 4, and any name not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "description", "category", "keywords", "info_1_title", "info_1_icon", "info_1_service",
            "info_1_ios_click_url", "info_1_android_click_url", "info_2_title", "info_2_icon",
            "info_2_service", "info_2_ios_click_url", "info_2_android_click_url")

    /**
     * Used only for the id field, in both directions.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "id")

    /**
     * One instance serves all thirteen String fields, even though it was requested with the name
     * "description".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "description")

    /**
     * The 43 only sets the starting capacity of the builder; the text is the same whatever it is.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("RecommendDataResponse").append(')') }

    /**
     * Reads exactly one JSON object; the reader must be positioned at its opening brace, or
     * beginObject throws.
     */
    override fun fromJson(reader: JsonReader): RecommendDataResponse {
        // A null local means the key has not been seen yet; if a key appears twice, the later
        // value overwrites the earlier one.
        var id: Int? = null
        var description: String? = null
        var category: String? = null
        var keywords: String? = null
        var info1Title: String? = null
        var info1Icon: String? = null
        var info1Service: String? = null
        var info1IosClickUrl: String? = null
        var info1AndroidClickUrl: String? = null
        var info2Title: String? = null
        var info2Icon: String? = null
        var info2Service: String? = null
        var info2IosClickUrl: String? = null
        var info2AndroidClickUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws unexpectedNull here rather than leaving the
                    // local null, so a null value is reported differently from a key that never
                    // appears; the first argument is the Kotlin property name and the second is
                    // the JSON key.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    description = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("description", "description", reader)
                }
                2 -> {
                    category = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("category", "category", reader)
                }
                3 -> {
                    keywords = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("keywords", "keywords", reader)
                }
                4 -> {
                    // The Kotlin name and the JSON key differ from here on (info1Title versus
                    // info_1_title), so the error names both of them.
                    info1Title = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("info1Title", "info_1_title", reader)
                }
                5 -> {
                    info1Icon = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("info1Icon", "info_1_icon", reader)
                }
                6 -> {
                    info1Service = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("info1Service", "info_1_service", reader)
                }
                7 -> {
                    info1IosClickUrl = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("info1IosClickUrl", "info_1_ios_click_url", reader)
                }
                8 -> {
                    info1AndroidClickUrl = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("info1AndroidClickUrl", "info_1_android_click_url",
                                    reader)
                }
                9 -> {
                    info2Title = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("info2Title", "info_2_title", reader)
                }
                10 -> {
                    info2Icon = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("info2Icon", "info_2_icon", reader)
                }
                11 -> {
                    info2Service = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("info2Service", "info_2_service", reader)
                }
                12 -> {
                    info2IosClickUrl = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("info2IosClickUrl", "info_2_ios_click_url", reader)
                }
                13 -> {
                    info2AndroidClickUrl = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("info2AndroidClickUrl", "info_2_android_click_url",
                                    reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        // Runs once hasNext is false and consumes the closing brace, leaving the reader after this
        // object.
        reader.endObject()
        // No field has a fallback, so all fourteen keys are required. For example, JSON lacking
        // "keywords" passes through the loop without error and then throws missingProperty here,
        // once the whole object has been read.
        return RecommendDataResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                description = description ?: throw Util.missingProperty("description",
                        "description", reader),
                category = category ?: throw Util.missingProperty("category", "category", reader),
                keywords = keywords ?: throw Util.missingProperty("keywords", "keywords", reader),
                info1Title = info1Title ?: throw Util.missingProperty("info1Title", "info_1_title",
                        reader),
                info1Icon = info1Icon ?: throw Util.missingProperty("info1Icon", "info_1_icon",
                        reader),
                info1Service = info1Service ?: throw Util.missingProperty("info1Service",
                        "info_1_service", reader),
                info1IosClickUrl = info1IosClickUrl ?: throw
                        Util.missingProperty("info1IosClickUrl", "info_1_ios_click_url", reader),
                info1AndroidClickUrl = info1AndroidClickUrl ?: throw
                        Util.missingProperty("info1AndroidClickUrl", "info_1_android_click_url",
                                reader),
                info2Title = info2Title ?: throw Util.missingProperty("info2Title", "info_2_title",
                        reader),
                info2Icon = info2Icon ?: throw Util.missingProperty("info2Icon", "info_2_icon",
                        reader),
                info2Service = info2Service ?: throw Util.missingProperty("info2Service",
                        "info_2_service", reader),
                info2IosClickUrl = info2IosClickUrl ?: throw
                        Util.missingProperty("info2IosClickUrl", "info_2_ios_click_url", reader),
                info2AndroidClickUrl = info2AndroidClickUrl ?: throw
                        Util.missingProperty("info2AndroidClickUrl", "info_2_android_click_url",
                                reader)
        )
    }

    /**
     * Writes one JSON object with the key names from the options table, so its output can be read
     * back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value: RecommendDataResponse?) {
        // A null value is rejected; nullable values must go through a nullSafe wrapper, which
        // writes JSON null before this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table; fromJson does not depend on
        // that order.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("category")
        stringAdapter.toJson(writer, value.category)
        writer.name("keywords")
        stringAdapter.toJson(writer, value.keywords)
        writer.name("info_1_title")
        stringAdapter.toJson(writer, value.info1Title)
        writer.name("info_1_icon")
        stringAdapter.toJson(writer, value.info1Icon)
        writer.name("info_1_service")
        stringAdapter.toJson(writer, value.info1Service)
        writer.name("info_1_ios_click_url")
        stringAdapter.toJson(writer, value.info1IosClickUrl)
        writer.name("info_1_android_click_url")
        stringAdapter.toJson(writer, value.info1AndroidClickUrl)
        writer.name("info_2_title")
        stringAdapter.toJson(writer, value.info2Title)
        writer.name("info_2_icon")
        stringAdapter.toJson(writer, value.info2Icon)
        writer.name("info_2_service")
        stringAdapter.toJson(writer, value.info2Service)
        writer.name("info_2_ios_click_url")
        stringAdapter.toJson(writer, value.info2IosClickUrl)
        writer.name("info_2_android_click_url")
        stringAdapter.toJson(writer, value.info2AndroidClickUrl)
        // Closes the object opened by beginObject, which every write needs to balance the writer.
        writer.endObject()
    }
}
