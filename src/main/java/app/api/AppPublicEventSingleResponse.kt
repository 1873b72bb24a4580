/*
 * Wraps one public event under the JSON key "public_event" for kotlinx.serialization.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppPublicEventSingleResponse (
    @SerialName("public_event")
    val publicEvent: AppPublicEventResponse,
)
