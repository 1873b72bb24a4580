/*
 * Reads and writes SubscriptionResponse as a JSON object with a single user_subscription key,
 * handing the nested object to an adapter obtained from the supplied Moshi at construction.
 */
package works.jubilee.timetree.domain.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SubscriptionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_subscription")

  private val nullableUserSubscriptionResponseAdapter:
      JsonAdapter<UserSubscriptionResponse?> =
      moshi.adapter<UserSubscriptionResponse?>(UserSubscriptionResponse::class.java, emptySet(),
      "userSubscription")

  override fun toString(): String = "GeneratedJsonAdapter(" + "SubscriptionResponse" + ")"

  override fun fromJson(reader: JsonReader): SubscriptionResponse {
    var userSubscription: UserSubscriptionResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for user_subscription and -1 for any other name; if the key appears
      // twice the last value wins, and if it is absent the field stays null.
      when (reader.selectName(options)) {
        0 -> userSubscription = nullableUserSubscriptionResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped so the reader lands on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscriptionResponse(
        userSubscription = userSubscription
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is always written, even when userSubscription is null.
    writer.name("user_subscription")
    nullableUserSubscriptionResponseAdapter.toJson(writer, value_.userSubscription)
    writer.endObject()
  }
}
