/*
 * Decodes and encodes the top-level COVID-19 object, made of today's and yesterday's summaries
 * plus a list of daily infected entries. The nested values are not parsed here. The summary
 * adapter Moshi resolves is reused for both today and yesterday, and a list adapter built for
 * List<Covid19DailyInfectedResponse> reads each array element through the element type's adapter.
 * Any exception raised while a nested value is read propagates out of fromJson unchanged.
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
 * [JsonAdapter] for [Covid19JapanResponse].
 */
public class Covid19JapanResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Covid19JapanResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("today", "yesterday", "changes")

    /**
     * Created once and shared by the today and yesterday branches, since both keys hold the same
     * summary type.
     */
    private val covid19DailySummaryResponseAdapter: JsonAdapter<Covid19DailySummaryResponse> =
        moshi.adapter(Covid19DailySummaryResponse::class.java, emptySet(), "today")

    /**
     * Building a parameterized type keeps the element type, which a raw List class would lose.
     * Without it, Moshi could not choose an adapter for each array element.
     */
    private val listOfCovid19DailyInfectedResponseAdapter: JsonAdapter<List<Covid19DailyInfectedResponse>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Covid19DailyInfectedResponse::class.java),
            emptySet(),
            "changes")

    override fun toString(): String {
        // The capacity is 42: 21 characters for the prefix, 20 for the type name and 1 for the
        // parenthesis.
        val sb = StringBuilder(42).append("GeneratedJsonAdapter(").append("Covid19JapanResponse").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): Covid19JapanResponse {
        reader.beginObject()
        var today: Covid19DailySummaryResponse? = null
        var yesterday: Covid19DailySummaryResponse? = null
        var changes: List<Covid19DailyInfectedResponse>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> today = covid19DailySummaryResponseAdapter.fromJson(reader)
                        ?: throw unexpectedNull("today", "today", reader)

                1 -> yesterday = covid19DailySummaryResponseAdapter.fromJson(reader)
                        ?: throw unexpectedNull("yesterday", "yesterday", reader)

                // An empty JSON array is accepted and yields an empty list. Only JSON null, or the
                // key being absent, is rejected.
                2 -> changes = listOfCovid19DailyInfectedResponseAdapter.fromJson(reader)
                        ?: throw unexpectedNull("changes", "changes", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When several keys are missing, only the first in argument order is reported. For
        // example, if both yesterday and changes are absent, the error names yesterday.
        return Covid19JapanResponse(
                today = today ?: throw missingProperty("today", "today", reader),
                yesterday = yesterday ?: throw missingProperty("yesterday", "yesterday", reader),
                changes = changes ?: throw missingProperty("changes", "changes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, response: Covid19JapanResponse?) {
        if (response == null) {
            // Callers that may pass null should use nullSafe() on this adapter, which emits a JSON
            // null rather than throwing.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("today")
        covid19DailySummaryResponseAdapter.toJson(writer, response.today)
        writer.name("yesterday")
        covid19DailySummaryResponseAdapter.toJson(writer, response.yesterday)
        writer.name("changes")
        // The list adapter writes a JSON array and serializes each element with the element type's
        // adapter, in list order.
        listOfCovid19DailyInfectedResponseAdapter.toJson(writer, response.changes)
        writer.endObject()
    }
}
