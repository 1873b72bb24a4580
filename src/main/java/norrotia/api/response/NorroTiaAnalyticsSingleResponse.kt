/*
 * Serializable wrapper that nests one analytics payload under the "analytics" JSON key.
 */
package norrotia.api.response

import kotlinx.serialization.Serializable

@Serializable
data class NorroTiaAnalyticsSingleResponse(
    val analytics: NorroTiaAnalyticsResponse,
)
