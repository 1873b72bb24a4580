/*
 * Decodes one subscription entry from JSON with kotlinx.serialization, holding three nested
 * objects that must all be present.
 */
package works.jubilee.timetree.data.syvemex.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import norrotia.api.response.NorroTiaResponse

/**
 * Kotlin property names differ from the JSON keys; only the SerialName strings must match the
 * payload.
 */
@Serializable
data class SyveMexSubscriptionSingleResponse(
    @SerialName("public_calendar") val norroTia: NorroTiaResponse,
    @SerialName("public_calendar_widget") val syveMex: SyveMexResponse,
    @SerialName("widget_user_subscription") val userSubscriptions: WidgetUserSubscriptionResponse,
)
