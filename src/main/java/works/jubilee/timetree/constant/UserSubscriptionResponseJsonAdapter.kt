/*
 * Converts UserSubscriptionResponse to and from a JSON object with four keys, using per-field
 * adapters fetched once from the given Moshi instance. fromJson gathers each known key into a
 * nullable local and skips unknown names. Only after the object closes does it check that user_id,
 * uuid and trial_used were present, so an explicit null and an absent key raise different errors.
 * current_subscription may be absent or null, and toJson writes all four keys in a fixed order.
 */
package works.jubilee.timetree.constant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class UserSubscriptionResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserSubscriptionResponse>() {
    /**
     * Positions 0 to 3 are the indices matched by the when branches in fromJson, so reordering
     * these keys means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "user_id",
            "uuid",
            "trial_used",
            "current_subscription"
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "userId"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "uuid"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "trialUsed"
        )

    private val nullableCurrentSubscriptionResponseAdapter:
        JsonAdapter<CurrentSubscriptionResponse?> = moshi.adapter(
        CurrentSubscriptionResponse::class.java,
        emptySet(),
        "currentSubscription"
    )

    /**
     * Capacity 46 equals the length of GeneratedJsonAdapter(UserSubscriptionResponse): 21 + 24 + 1
     * characters.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("UserSubscriptionResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): UserSubscriptionResponse {
        // Locals start as null so that a key never seen can be told apart from one that was read.
        var userId: Long? = null
        var uuid: String? = null
        var trialUsed: Boolean? = null
        var currentSubscription: CurrentSubscriptionResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key fails at once with unexpectedNull,
                // naming both the Kotlin property and the JSON key. A repeated key overwrites the
                // earlier value.
                0 -> userId = longAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "userId", "user_id", reader
                    )

                1 -> uuid = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "uuid", "uuid", reader
                    )

                2 -> trialUsed = booleanAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "trialUsed", "trial_used", reader
                    )

                // A null current_subscription is accepted and leaves the field null, just as an
                // absent key does.
                3 -> currentSubscription =
                    nullableCurrentSubscriptionResponseAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared fails here with missingProperty. For example, an
        // object holding only uuid and trial_used throws for userId.
        return UserSubscriptionResponse(
            userId = userId
                ?: throw missingProperty(
                    "userId", "user_id", reader
                ),
            uuid = uuid
                ?: throw missingProperty(
                    "uuid", "uuid", reader
                ),
            trialUsed = trialUsed
                ?: throw missingProperty(
                    "trialUsed", "trial_used", reader
                ),
            currentSubscription = currentSubscription
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: UserSubscriptionResponse?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        longAdapter.toJson(writer, value.userId)
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("trial_used")
        booleanAdapter.toJson(writer, value.trialUsed)
        // The key is written even when currentSubscription is null, so output always has all four
        // keys.
        writer.name("current_subscription")
        nullableCurrentSubscriptionResponseAdapter.toJson(writer, value.currentSubscription)
        writer.endObject()
    }
}
