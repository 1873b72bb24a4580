/*
 * Decodes plan codes sent as the strings "0" and "1"; value keeps the same number as an Int.
 */
package premium.api.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class SubscriptionPlan(val value: Int) {
    @SerialName("0")
    Monthly(0),
    @SerialName("1")
    Annual(1)
}
