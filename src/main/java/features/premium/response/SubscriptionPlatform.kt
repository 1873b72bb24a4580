/*
 * Store a subscription is billed through. JSON carries the serial names "0" or "1", and value
 * repeats that code as an Int.
 */
package features.premium.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("works.jubilee.timetree.premium.domain.api.response.SubscriptionPlatform")
enum class SubscriptionPlatform(val value: Int) {
    @SerialName("0")
    GooglePlay(0),
    @SerialName("1")
    AppStore(1),
}
