/*
 * Serializable response pairing a public event ID with its pv_count value.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppAnalyticsResponse(
    @SerialName("public_event_id")
    val id: Long,
    @SerialName("pv_count")
    val pvCount: Int,
)
