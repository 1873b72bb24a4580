/*
 * Wraps an optional user subscription for JSON exchange through one lazily built Moshi instance
 * that carries the enum companion adapters; toJson and fromJson both go through that shared
 * instance, so enum values are converted by those companions.
 */
package works.jubilee.timetree.domain.subscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
internal data class SubscriptionResponse(
    @Json(name = "user_subscription") val userSubscription: UserSubscriptionResponse?
) {
    fun toJson(): String = moshi.adapter(SubscriptionResponse::class.java).toJson(this)

    companion object {
        val moshi: Moshi by lazy {
            Moshi.Builder()
                .add(SubscriptionPlan.Companion)
                .add(SubscriptionStatus.Companion)
                .add(SubscriptionPlatform.Companion)
                .add(SubscriptionPlatformStatus.Companion)
                .build()
        }

        // Any parse or conversion failure is swallowed here and turns into null.
        fun fromJson(json: String): SubscriptionResponse? = runCatching {
            moshi.adapter(SubscriptionResponse::class.java).fromJson(json)
        }.getOrNull()
    }
}
