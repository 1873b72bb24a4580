/*
 * Maps the serial names "0" and "1" to GooglePlay and AppStore, and each keeps the same number as
 * value.
 */
package works.jubilee.timetree.data.syvemex.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SubscriptionPlatform(val value: Int) {
    @SerialName("0")
    GooglePlay(0),

    @SerialName("1")
    AppStore(1)
}
