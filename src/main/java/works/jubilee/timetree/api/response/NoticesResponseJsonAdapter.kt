/*
 * Converts the resource object, which holds a single notices array, to and from NoticesResponse.
 * Reading looks only for notices and skips every other key. It throws if notices is null or never
 * appears. Writing emits just that one key. Each array element is handled by the NoticeResponse
 * adapter through a list adapter obtained from Moshi.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class NoticesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NoticesResponse>() {
  /**
   * There is a single option, so selectName yields 0 for notices and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("notices")

  /**
   * The parameterized List<NoticeResponse> type makes Moshi supply its collection adapter, which
   * decodes each array element with the NoticeResponse adapter; an empty array gives an empty
   * list, not an error.
   */
  private val listOfNoticeResponseAdapter: JsonAdapter<List<NoticeResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NoticeResponse::class.java),
      emptySet(), "notices")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("NoticesResponse").append(')') }

  public override fun fromJson(reader: JsonReader): NoticesResponse {
    var notices: List<NoticeResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A notices value of null throws here, while an absent key is reported only after the
        // object ends.
        0 -> notices = listOfNoticeResponseAdapter.fromJson(reader) ?: throw unexpectedNull("notices"
            , "notices", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // notices is the sole required field, so a missing key is the only way construction fails
    // here.
    return NoticesResponse(
        notices = notices ?: throw missingProperty("notices", "notices", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, response: NoticesResponse?) {
    // A null argument throws instead of writing null, matching the other adapters.
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notices")
    listOfNoticeResponseAdapter.toJson(writer, response.notices)
    writer.endObject()
  }
}
