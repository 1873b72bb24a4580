/*
 * Billing period of a subscription, read from the JSON strings "0" and "1" rather than from JSON
 * numbers.
 */
package features.premium.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
@SerialName("works.jubilee.timetree.premium.domain.api.response.SubscriptionPlan")
enum class SubscriptionPlan(val value: Int) {
    @SerialName("0")
    Monthly(0),
    @SerialName("1")
    Annual(1),
}
