/*
 * Converts CurrentSubscriptionResponse to and from a JSON object with snake_case keys. fromJson
 * stores each value in a nullable local as its key arrives, in any order, and builds the object
 * only after the closing brace. toJson writes all eight keys in a fixed order. The four enum
 * fields use adapters looked up from the Moshi instance, and the four optional fields share one
 * Boolean adapter and one Long adapter. The four required fields cause an exception when they are
 * null or missing.
 */
package works.jubilee.timetree.constant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CurrentSubscriptionResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CurrentSubscriptionResponse>() {
  /**
   * selectName returns an index into this list, so the order must match the branches in fromJson,
   * for example "platform_status" is 3 and "expire_at" is 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("plan", "status", "platform",
      "platform_status", "in_trial", "auto_renewal", "cancelled", "expire_at")

  private val subscriptionPlanAdapter: JsonAdapter<SubscriptionPlan> =
      moshi.adapter(SubscriptionPlan::class.java, emptySet(), "plan")

  private val subscriptionStatusAdapter: JsonAdapter<SubscriptionStatus> =
      moshi.adapter(SubscriptionStatus::class.java, emptySet(), "status")

  private val subscriptionPlatformAdapter: JsonAdapter<SubscriptionPlatform> =
      moshi.adapter(SubscriptionPlatform::class.java, emptySet(), "platform")

  private val subscriptionPlatformStatusAdapter: JsonAdapter<SubscriptionPlatformStatus> =
      moshi.adapter(SubscriptionPlatformStatus::class.java, emptySet(), "platformStatus")

  /**
   * The three optional flags share this adapter. javaObjectType requests boxed Boolean, so JSON
   * null reads as null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "inTrial")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "expireAt")

  public override fun toString(): String =
      buildString(49) {
          append("GeneratedJsonAdapter(").append("CurrentSubscriptionResponse").append(')')
      }

  /**
   * If a key appears twice, the later value wins. An explicit null for a required key throws at
   * once, while a required key that is missing throws only after the whole object is read.
   */
  public override fun fromJson(reader: JsonReader): CurrentSubscriptionResponse {
    var plan: SubscriptionPlan? = null
    var status: SubscriptionStatus? = null
    var platform: SubscriptionPlatform? = null
    var platformStatus: SubscriptionPlatformStatus? = null
    var inTrial: Boolean? = null
    var autoRenewal: Boolean? = null
    var cancelled: Boolean? = null
    var expireAt: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> plan = subscriptionPlanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plan", "plan", reader)
        1 -> status = subscriptionStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        2 -> platform = subscriptionPlatformAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "platform", reader)
        3 -> platformStatus = subscriptionPlatformStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platformStatus", "platform_status", reader)
        4 -> inTrial = nullableBooleanAdapter.fromJson(reader)
        5 -> autoRenewal = nullableBooleanAdapter.fromJson(reader)
        6 -> cancelled = nullableBooleanAdapter.fromJson(reader)
        7 -> expireAt = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object that has "plan" and "status" but no "platform" reaches this point with
    // platform still null, so missingProperty throws and reports both the property name and the
    // JSON key.
    return CurrentSubscriptionResponse(
        plan = plan ?: throw Util.missingProperty("plan", "plan", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
        platformStatus = platformStatus ?: throw Util.missingProperty("platformStatus", "platform_status", reader),
        inTrial = inTrial,
        autoRenewal = autoRenewal,
        cancelled = cancelled,
        expireAt = expireAt,
    )
  }

  /**
   * Null optional fields still go to the writer. When serializeNulls is off, the writer leaves out
   * both the name and the null value.
   */
  public override fun toJson(writer: JsonWriter, value_: CurrentSubscriptionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plan")
    subscriptionPlanAdapter.toJson(writer, value_.plan)
    writer.name("status")
    subscriptionStatusAdapter.toJson(writer, value_.status)
    writer.name("platform")
    subscriptionPlatformAdapter.toJson(writer, value_.platform)
    writer.name("platform_status")
    subscriptionPlatformStatusAdapter.toJson(writer, value_.platformStatus)
    writer.name("in_trial")
    nullableBooleanAdapter.toJson(writer, value_.inTrial)
    writer.name("auto_renewal")
    nullableBooleanAdapter.toJson(writer, value_.autoRenewal)
    writer.name("cancelled")
    nullableBooleanAdapter.toJson(writer, value_.cancelled)
    writer.name("expire_at")
    nullableLongAdapter.toJson(writer, value_.expireAt)
    writer.endObject()
  }
}
