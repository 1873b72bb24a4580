/*
 * Reads and writes Covid19ResultResponse as a JSON object with Moshi. fromJson walks the keys and
 * matches each one by index against options. It hands each value to the status or resource
 * adapter, skips unknown keys, and builds the response only after the loop ends. toJson always
 * writes both keys in a fixed order.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class Covid19ResultResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<Covid19ResultResponse>() {
  /**
   * The index order here fixes the when branches in fromJson: 0 is status and 1 is resource.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "resource")

  private val statusAdapter: JsonAdapter<Covid19ResultResponse.Status> =
      moshi.adapter<Covid19ResultResponse.Status>(Covid19ResultResponse.Status::class.java,
      emptySet(), "status")

  private val nullableCovid19ResponseAdapter: JsonAdapter<Covid19Response?> =
      moshi.adapter<Covid19Response?>(Covid19Response::class.java, emptySet(), "resource")

  /**
   * The capacity of 43 is the exact length of the result: 21 + 21 + 1 characters.
   */
  override fun toString(): String = buildString (43) {
      append("GeneratedJsonAdapter(").append("Covid19ResultResponse").append(')') }

  override fun fromJson(reader: JsonReader): Covid19ResultResponse {
    var status: Covid19ResultResponse.Status? = null
    var resource: Covid19Response? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for status fails here at once, while an absent status key is
          // caught only after the loop.
          status = statusAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status",
              reader)
        }
        1 -> {
          // A null or absent resource leaves the field null, so neither case is an error.
          resource = nullableCovid19ResponseAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Covid19ResultResponse(
        status = status ?: throw missingProperty("status", "status", reader),
        resource = resource
        )
  }

  override fun toJson(writer: JsonWriter, value: Covid19ResultResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.name("resource")
    nullableCovid19ResponseAdapter.toJson(writer, value.resource)
    writer.endObject()
  }
}
