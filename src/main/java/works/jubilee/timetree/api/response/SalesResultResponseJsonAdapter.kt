/*
 * Reads and writes SalesResultResponse, handing the status enum and the nested SalesResponse to
 * adapters looked up from Moshi. Status is mandatory, so a null or absent status throws. Resource
 * is left null when it is absent or explicitly null. Unknown keys are skipped, and the fields can
 * come in any order.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SalesResultResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SalesResultResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status", "resource")

  private val statusAdapter: JsonAdapter<SalesResultResponse.Status> =
      moshi.adapter(SalesResultResponse.Status::class.java, emptySet(), "status")

  /**
   * The adapter is nullable because resource may be null, and fromJson stores its result without a
   * null check.
   */
  private val nullableSalesResponseAdapter: JsonAdapter<SalesResponse?> =
      moshi.adapter(SalesResponse::class.java, emptySet(), "resource")

  override fun toString(): String = "GeneratedJsonAdapter(SalesResultResponse)"

  override fun fromJson(reader: JsonReader): SalesResultResponse {
    reader.beginObject()
    var status: SalesResultResponse.Status? = null
    var resource: SalesResponse? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        // With no null check here, both {"resource": null} and a missing key give resource = null.
        1 -> resource = nullableSalesResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SalesResultResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        resource = resource
    )
  }

  override fun toJson(writer: JsonWriter, value_: SalesResultResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("resource")
    // Unlike status, resource is passed on without a check, and the nullable adapter handles a
    // null value.
    nullableSalesResponseAdapter.toJson(writer, value_.resource)
    writer.endObject()
  }
}
