/*
 * Converts between a JSON object with the keys reported_on, infected and seven_days_moving_average
 * and a Covid19DailyInfectedResponse, in both directions. The constructor asks the supplied Moshi
 * for one delegate adapter per value type, and fromJson and toJson hand each field's value to its
 * delegate. Reading accepts the keys in any order and ignores unknown ones. Each of the three keys
 * must be present with a non-null value, or the read throws.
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
 * [JsonAdapter] for [Covid19DailyInfectedResponse].
 */
public class Covid19DailyInfectedResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Covid19DailyInfectedResponse>() {
    /**
     * selectName returns the position of the matched name in this list, so 0, 1 and 2 here pair
     * with the numbered when branches in fromJson. Reordering these names means reordering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reported_on", "infected", "seven_days_moving_average")

    private val localDateAdapter: JsonAdapter<LocalDate> =
        moshi.adapter(LocalDate::class.java, emptySet(), "reportedOn")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "infected")

    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.java, emptySet(), "sevenDaysMovingAverage")

    override fun toString(): String {
        // A capacity of 50 fits the text exactly: 21 characters for the prefix, 28 for the type
        // name and 1 for the closing parenthesis.
        val sb = StringBuilder(50).append("GeneratedJsonAdapter(").append("Covid19DailyInfectedResponse").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): Covid19DailyInfectedResponse {
        reader.beginObject()
        var reportedOn: LocalDate? = null
        var infected: Int? = null
        var sevenDaysMovingAverage: Double? = null
        // If a key appears twice in the input, it is read again and the later value replaces the
        // earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> reportedOn = localDateAdapter.fromJson(reader)
                ?: throw unexpectedNull("reportedOn", "reported_on", reader)

                1 -> infected = intAdapter.fromJson(reader) ?: throw unexpectedNull("infected", "infected", reader)
                2 -> sevenDaysMovingAverage = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("sevenDaysMovingAverage", "seven_days_moving_average", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader positioned on the next
                    // key, whatever shape the unknown value has.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null still held here means the key never appeared, which missingProperty reports
        // separately from an explicit JSON null rejected inside the loop. The checks run in
        // argument order, so with both infected and seven_days_moving_average absent, infected is
        // the one reported.
        return Covid19DailyInfectedResponse(
                reportedOn = reportedOn ?: throw missingProperty("reportedOn", "reported_on", reader),
                infected = infected ?: throw missingProperty("infected", "infected", reader),
                sevenDaysMovingAverage = sevenDaysMovingAverage ?: throw
                missingProperty("sevenDaysMovingAverage", "seven_days_moving_average", reader)
        )
    }

    override fun toJson(writer: JsonWriter, response: Covid19DailyInfectedResponse?) {
        if (response == null) {
            // Nullable callers must wrap this adapter with nullSafe(), which writes a JSON null
            // instead of reaching this throw.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reported_on")
        localDateAdapter.toJson(writer, response.reportedOn)
        writer.name("infected")
        intAdapter.toJson(writer, response.infected)
        writer.name("seven_days_moving_average")
        doubleAdapter.toJson(writer, response.sevenDaysMovingAverage)
        writer.endObject()
    }
}
