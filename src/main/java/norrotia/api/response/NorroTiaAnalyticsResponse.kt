/*
 * Decodes one public calendar's analytics counts, renaming snake_case JSON keys to property names.
 */
package norrotia.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NorroTiaAnalyticsResponse(
    @SerialName("public_calendar_id")
    val norroTiaId: Long,
    @SerialName("subscription_count")
    val subscriptionCount: Int,
    val impression: Int
)
