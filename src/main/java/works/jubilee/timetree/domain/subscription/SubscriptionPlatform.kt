/*
 * Converts the store platform between its integer JSON code and the enum through Moshi @FromJson
 * and @ToJson adapter methods.
 */
package works.jubilee.timetree.domain.subscription

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

enum class SubscriptionPlatform(val value: Int) {
    GooglePlay(0),
    AppStore(1);

    companion object {
        /**
         * A code with no entry, such as 2, throws IllegalArgumentException rather than returning
         * null.
         */
        @FromJson
        fun get(platform: Int): SubscriptionPlatform = SubscriptionPlatform.values().firstOrNull { it.value == platform }
            ?: throw IllegalArgumentException()

        @ToJson
        fun toJson(platform: SubscriptionPlatform): Int = platform.value
    }
}
