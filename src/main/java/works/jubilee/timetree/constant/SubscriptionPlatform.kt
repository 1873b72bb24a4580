/*
 * Maps the store that owns a subscription to integer JSON codes, GooglePlay 0 and AppStore 1. get
 * throws IllegalArgumentException for any other code, so a value such as 2 stops the parse.
 */
package works.jubilee.timetree.constant

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

enum class SubscriptionPlatform(val value: Int) {
    GooglePlay(0),
    AppStore(1),
    ;

    companion object {
        @FromJson
        fun get(value: Int): SubscriptionPlatform {
            return entries.find { it.value == value } ?: throw IllegalArgumentException()
        }

        @ToJson
        fun toJson(platform: SubscriptionPlatform): Int {
            return platform.value
        }
    }
}
