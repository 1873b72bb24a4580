/*
 * Converts UserSubscriptionResponse to and from a JSON object with four keys, using per-field
 * adapters built once from the supplied Moshi. Reading collects each field into a nullable local
 * while looping over names, then builds the object after endObject; writing emits the keys in a
 * fixed order.
 */
package works.jubilee.timetree.domain.subscription

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserSubscriptionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserSubscriptionResponse>() {
  /**
   * The order here fixes the indices matched in fromJson: 0 user_id, 1 uuid, 2 trial_used, 3
   * current_subscription.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_id", "uuid",
      "trial_used", "current_subscription")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "uuid")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "trialUsed")

  private val nullableCurrentSubscriptionResponseAdapter:
      JsonAdapter<CurrentSubscriptionResponse?> =
      moshi.adapter<CurrentSubscriptionResponse?>(CurrentSubscriptionResponse::class.java,
      emptySet(), "currentSubscription")

  override fun toString(): String = "GeneratedJsonAdapter(" + "UserSubscriptionResponse" + ")"

  override fun fromJson(reader: JsonReader): UserSubscriptionResponse {
    // Locals start as null so that a missing key can be detected after the loop; a repeated key
    // overwrites the earlier value.
    var userId: Long? = null
    var uuid: String? = null
    var trialUsed: Boolean? = null
    var currentSubscription: CurrentSubscriptionResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userId = longAdapter.fromJson(reader)
          // An explicit JSON null for a required field fails at once, naming both the property and
          // the JSON key.
          if (userId == null) {
            throw Util.unexpectedNull("userId", "user_id", reader)
          }
        }
        1 -> {
          uuid = stringAdapter.fromJson(reader)
          if (uuid == null) {
            throw Util.unexpectedNull("uuid", "uuid", reader)
          }
        }
        2 -> {
          trialUsed = booleanAdapter.fromJson(reader)
          if (trialUsed == null) {
            throw Util.unexpectedNull("trialUsed", "trial_used", reader)
          }
        }
        // Only this field accepts null, whether written explicitly or missing.
        3 -> currentSubscription = nullableCurrentSubscriptionResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that never appeared throws missingProperty; for example
    // {"user_id":7,"uuid":"a"} fails on trialUsed, while leaving out only current_subscription
    // succeeds with it null.
    return UserSubscriptionResponse(
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        trialUsed = trialUsed ?: throw Util.missingProperty("trialUsed", "trial_used", reader),
        currentSubscription = currentSubscription
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserSubscriptionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_id")
    longAdapter.toJson(writer, value_.userId)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("trial_used")
    booleanAdapter.toJson(writer, value_.trialUsed)
    // current_subscription is written even when null, so the output always has all four keys.
    writer.name("current_subscription")
    nullableCurrentSubscriptionResponseAdapter.toJson(writer, value_.currentSubscription)
    writer.endObject()
  }
}
