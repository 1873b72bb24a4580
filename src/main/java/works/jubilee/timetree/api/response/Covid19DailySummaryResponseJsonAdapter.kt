/*
 * Reads and writes the four-field daily summary object (reported_on, infected, dead, recovered)
 * that Covid19JapanResponse holds twice, as today and yesterday. One LocalDate adapter and one
 * shared Int adapter are fetched from Moshi at construction and reused on every call. fromJson
 * collects each field into a nullable local while scanning keys in any order, then builds the
 * result only after the object is closed. toJson always writes the four keys in a fixed order.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import org.threeten.bp.LocalDate

/**
 * [JsonAdapter] for [Covid19DailySummaryResponse].
 */
public class Covid19DailySummaryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Covid19DailySummaryResponse>() {
    /**
     * The branches numbered 0 to 3 in fromJson depend on this exact order of names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reported_on", "infected", "dead", "recovered")

    private val localDateAdapter: JsonAdapter<LocalDate> =
        moshi.adapter(LocalDate::class.java, emptySet(), "reportedOn")

    /**
     * Although it is requested under the name infected, this single Int adapter also reads and
     * writes dead and recovered.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "infected")

    override fun toString(): String {
        // The capacity is 49: 21 characters for the prefix, 27 for the type name and 1 for the
        // parenthesis.
        val sb = StringBuilder(49).append("GeneratedJsonAdapter(").append("Covid19DailySummaryResponse").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): Covid19DailySummaryResponse {
        reader.beginObject()
        var reportedOn: LocalDate? = null
        var infected: Int? = null
        var dead: Int? = null
        var recovered: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> reportedOn =
                    localDateAdapter.fromJson(reader) ?: throw unexpectedNull("reportedOn", "reported_on", reader)

                1 -> infected = intAdapter.fromJson(reader) ?: throw unexpectedNull("infected", "infected", reader)
                // An explicit JSON null throws at once, and the error names both the Kotlin
                // property and the JSON key.
                2 -> dead = intAdapter.fromJson(reader) ?: throw unexpectedNull("dead", "dead", reader)
                3 -> recovered = intAdapter.fromJson(reader) ?: throw unexpectedNull("recovered", "recovered", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Discarding the name and value of unrecognized keys keeps this adapter
                    // tolerant of extra fields in the payload.
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before the presence checks, so a failure below is reported
        // after the whole object has been read.
        reader.endObject()
        // Checks run in argument order, so input holding only reported_on and infected fails on
        // dead before recovered is examined.
        return Covid19DailySummaryResponse(
                reportedOn = reportedOn ?: throw missingProperty("reportedOn", "reported_on", reader),
                infected = infected ?: throw missingProperty("infected", "infected", reader),
                dead = dead ?: throw missingProperty("dead", "dead", reader),
                recovered = recovered ?: throw missingProperty("recovered", "recovered", reader)
        )
    }

    override fun toJson(writer: JsonWriter, response: Covid19DailySummaryResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reported_on")
        localDateAdapter.toJson(writer, response.reportedOn)
        writer.name("infected")
        intAdapter.toJson(writer, response.infected)
        writer.name("dead")
        intAdapter.toJson(writer, response.dead)
        writer.name("recovered")
        intAdapter.toJson(writer, response.recovered)
        writer.endObject()
    }
}
