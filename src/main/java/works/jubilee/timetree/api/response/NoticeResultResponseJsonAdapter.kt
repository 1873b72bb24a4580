/*
 * Converts the outer result object, with its status and resource keys, to and from
 * NoticeResultResponse. fromJson gathers both keys in any order and ignores unknown ones. It
 * builds the result only after the object closes, throwing if either key was null or absent.
 * toJson writes status and then resource, handing each to its own delegate adapter.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import works.jubilee.timetree.api.response.NoticeResultResponse.ResultStatus

public class NoticeResultResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NoticeResultResponse>() {
  /**
   * The positions here, 0 for status and 1 for resource, are the branch numbers used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "resource")

  private val statusAdapter: JsonAdapter<ResultStatus> = moshi.adapter(ResultStatus::class.java,
      emptySet(), "status")

  /**
   * The nested resource object is delegated here, and that adapter in turn delegates each notice.
   */
  private val noticesResponseAdapter: JsonAdapter<NoticesResponse> =
      moshi.adapter(NoticesResponse::class.java, emptySet(), "resource")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NoticeResultResponse").append(')') }

  public override fun fromJson(reader: JsonReader): NoticeResultResponse {
    var status: ResultStatus? = null
    var resource: NoticesResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = statusAdapter.fromJson(reader) ?: throw unexpectedNull("status",
            "status", reader)
        1 -> resource = noticesResponseAdapter.fromJson(reader) ?: throw unexpectedNull("resource",
            "resource", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then the value leaves the reader at the next key, so extra
          // server fields do no harm.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both keys missing, the error names status because it is checked first.
    return NoticeResultResponse(
        status = status ?: throw missingProperty("status", "status", reader),
        resource = resource ?: throw missingProperty("resource", "resource", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, response: NoticeResultResponse?) {
    // Null is rejected here; write nullable results through nullSafe.
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    statusAdapter.toJson(writer, response.status)
    writer.name("resource")
    noticesResponseAdapter.toJson(writer, response.resource)
    writer.endObject()
  }
}
