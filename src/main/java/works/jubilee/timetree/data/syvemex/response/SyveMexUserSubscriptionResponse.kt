/*
 * Decodes a JSON object with one widget_user_subscription entry.
 */
package works.jubilee.timetree.data.syvemex.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reads the same key as SyveMexSubscriptionSingleResponse but decodes it as WidgetUserSubscription
 * instead.
 */
@Serializable
data class SyveMexUserSubscriptionResponse(
    @SerialName("widget_user_subscription") val widgetUserSubscription: WidgetUserSubscription,
)
