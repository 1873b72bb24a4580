/*
 * Converts Covid19PrefectureResponse to and from JSON with Moshi's streaming reader and writer.
 * Field names are matched against a prebuilt options table, and each value is handed to a child
 * adapter obtained from the Moshi instance once, at construction. The object is built only after
 * the whole JSON object has been read. Reading fails on a null or absent field; writing emits all
 * five keys in a fixed order and refuses a null root value.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class Covid19PrefectureResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Covid19PrefectureResponse>() {
    /**
     * Position in this list is the index selectName returns, so the order must match the 0 to 4
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("prefecture_code", "prefecture_name", "today",
            "yesterday", "changes")

    /**
     * Shared by prefecture_code and prefecture_name; both fields read and write through it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "prefectureCode")
    /**
     * Reused for both today and yesterday.
     */
    private val covid19DailySummaryResponseAdapter: JsonAdapter<Covid19DailySummaryResponse> =
            moshi.adapter(Covid19DailySummaryResponse::class.java, emptySet(), "today")
    private val listOfCovid19DailyInfectedResponseAdapter:
            JsonAdapter<List<Covid19DailyInfectedResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Covid19DailyInfectedResponse::class.java), emptySet(), "changes")

    /**
     * Capacity 47 is the exact length of the result: 21 characters of prefix, 25 of class name and
     * 1 closing parenthesis.
     */
    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(").append("Covid19PrefectureResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): Covid19PrefectureResponse {
        var prefectureCode: String? = null
        var prefectureName: String? = null
        var today: Covid19DailySummaryResponse? = null
        var yesterday: Covid19DailySummaryResponse? = null
        var changes: List<Covid19DailyInfectedResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names map to -1; a repeated known key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null for a non-null property fails at once instead of waiting
                // for the missing-property check.
                0 ->
                    prefectureCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prefectureCode",
                            "prefecture_code", reader)
                1 ->
                    prefectureName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prefectureName",
                            "prefecture_name", reader)
                2 ->
                    today = covid19DailySummaryResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("today",
                            "today", reader)
                3 ->
                    yesterday = covid19DailySummaryResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("yesterday",
                            "yesterday", reader)
                4 ->
                    changes = listOfCovid19DailyInfectedResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changes",
                            "changes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local is still null here only if its key never appeared, which raises a
        // missing-property error naming both the Kotlin and JSON names.
        return Covid19PrefectureResponse(
                prefectureCode = prefectureCode ?: throw Util.missingProperty("prefectureCode", "prefecture_code", reader),
                prefectureName = prefectureName ?: throw Util.missingProperty("prefectureName", "prefecture_name", reader),
                today = today ?: throw Util.missingProperty("today", "today", reader),
                yesterday = yesterday ?: throw Util.missingProperty("yesterday", "yesterday", reader),
                changes = changes ?: throw Util.missingProperty("changes", "changes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, response: Covid19PrefectureResponse?) {
        // This adapter does not handle a null root itself; callers that need null output must wrap
        // it with nullSafe.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prefecture_code")
        stringAdapter.toJson(writer, response.prefectureCode)
        writer.name("prefecture_name")
        stringAdapter.toJson(writer, response.prefectureName)
        writer.name("today")
        covid19DailySummaryResponseAdapter.toJson(writer, response.today)
        writer.name("yesterday")
        covid19DailySummaryResponseAdapter.toJson(writer, response.yesterday)
        writer.name("changes")
        listOfCovid19DailyInfectedResponseAdapter.toJson(writer, response.changes)
        writer.endObject()
    }
}
