/*
 * Serializable wrapper that nests analytics data under an "analytics" key.
 */
package app.api

import kotlinx.serialization.Serializable

@Serializable
data class AppPublicEventAnalyticsResponse(
    val analytics: AppAnalyticsResponse
)
