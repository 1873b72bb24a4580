/*
 * Decodes a JSON list of subscription entries, decoding each element as a
 * SyveMexSubscriptionSingleResponse.
 */
package works.jubilee.timetree.data.syvemex.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SyveMexSubscriptionsResponse(
    @SerialName("public_calendar_widget_subscriptions") val norroTiaWidgets: List<SyveMexSubscriptionSingleResponse>,
)
