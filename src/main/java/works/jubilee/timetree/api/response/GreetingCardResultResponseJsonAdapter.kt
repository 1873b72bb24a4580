/*
 * Reads and writes GreetingCardResultResponse with Moshi, using adapters taken from the Moshi
 * instance for the status enum and for the card. status is required and must not be null, while
 * resource may be null or absent. Unknown keys are skipped, and toJson always writes both keys.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GreetingCardResultResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GreetingCardResultResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "resource")

  private val statusAdapter: JsonAdapter<GreetingCardResultResponse.Status> =
      moshi.adapter(GreetingCardResultResponse.Status::class.java, emptySet(), "status")

  /**
   * The card is read through whatever adapter Moshi supplies for GreetingCardResponse, so that
   * adapter's required-field rules apply to any resource object that is present.
   */
  private val nullableGreetingCardResponseAdapter: JsonAdapter<GreetingCardResponse?> =
      moshi.adapter(GreetingCardResponse::class.java, emptySet(), "resource")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GreetingCardResultResponse").append(')')
      }

  public override fun fromJson(reader: JsonReader): GreetingCardResultResponse {
    var status: GreetingCardResultResponse.Status? = null
    var resource: GreetingCardResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = statusAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
        }
        // Unlike status, this field has no null check, so {"resource": null} and a missing key
        // both give a null resource.
        1 -> resource = nullableGreetingCardResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only status is checked here, since resource is allowed to stay null.
    if (status == null) {
      throw Util.missingProperty("status", "status", reader)
    }
    return GreetingCardResultResponse(
        status = status,
        resource = resource
    )
  }

  public override fun toJson(writer: JsonWriter, value: GreetingCardResultResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.name("resource")
    // The resource key is written on every call, and the nullable adapter decides what to write
    // for a null value.
    nullableGreetingCardResponseAdapter.toJson(writer, value.resource)
    writer.endObject()
  }
}
