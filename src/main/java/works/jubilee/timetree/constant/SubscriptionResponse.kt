/*
 * Holds the optional user subscription from a JSON payload and converts it to and from text, with
 * parsing and writing both going through the same lazily built Moshi instance.
 */
package works.jubilee.timetree.constant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class SubscriptionResponse(
    @Json(name = "user_subscription")
    val userSubscription: UserSubscriptionResponse?,
) {
    companion object {
        // Moshi instance that knows the subscription enum adapters
        val moshi: Moshi by lazy {
            Moshi.Builder()
                .add(SubscriptionPlan)
                .add(SubscriptionStatus)
                .add(SubscriptionPlatform)
                .add(SubscriptionPlatformStatus)
                .build()
        }

        /**
         * Any failure while parsing, including malformed text or an enum code with no match,
         * returns null instead of throwing.
         */
        fun fromJson(json: String): SubscriptionResponse? = try {
            moshi.adapter(SubscriptionResponse::class.java).fromJson(json)
        } catch (e: Throwable) {
            null
        }
    }

    fun toJson(): String = moshi.adapter(SubscriptionResponse::class.java).toJson(this)
}
