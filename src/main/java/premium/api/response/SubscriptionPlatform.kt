/*
 * Decodes platform codes sent as the strings "0" and "1"; value repeats each code as an Int.
 */
package premium.api.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class SubscriptionPlatform(val value: Int) {
    @SerialName("0")
    GooglePlay(0),
    @SerialName("1")
    AppStore(1)
}
