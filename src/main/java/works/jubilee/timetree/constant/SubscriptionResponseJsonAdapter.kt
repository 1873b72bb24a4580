/*
 * Reads and writes SubscriptionResponse as a JSON object with the single key user_subscription,
 * handing the nested value to a nullable adapter taken from the Moshi instance given to the
 * constructor. fromJson walks the object's names, keeps the value of the known key and discards
 * every other name and value. toJson always writes the key, including when its value is null.
 */
package works.jubilee.timetree.constant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionResponse>() {
    /**
     * Position 0 in this table is what selectName returns for user_subscription, matching the
     * first when branch in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("user_subscription")

    private val nullableUserSubscriptionResponseAdapter:
        JsonAdapter<UserSubscriptionResponse?> =
        moshi.adapter(
            UserSubscriptionResponse::class.java,
            emptySet(),
            "userSubscription"
        )

    /**
     * Capacity 42 equals the length of GeneratedJsonAdapter(SubscriptionResponse): 21 + 20 + 1
     * characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SubscriptionResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SubscriptionResponse {
        var userSubscription: UserSubscriptionResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If the key appears twice the later value wins; if it never appears the field stays
            // null.
            when (reader.selectName(options)) {
                0 -> userSubscription = nullableUserSubscriptionResponseAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SubscriptionResponse(userSubscription = userSubscription)
    }

    override fun toJson(
        writer: JsonWriter,
        value: SubscriptionResponse?,
    ) {
        // Null input is rejected here, so callers writing nullable values need the nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_subscription")
        nullableUserSubscriptionResponseAdapter.toJson(writer, value.userSubscription)
        writer.endObject()
    }
}
