/*
 * Decodes a JSON object whose analytics field holds one AppNorroTiaAnalyticsResponse record.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("works.jubilee.timetree.data.app.api.AppNorroTiaAnalyticsSingleResponse")
data class AppNorroTiaAnalyticsSingleResponse(
    val analytics: AppNorroTiaAnalyticsResponse,
)
