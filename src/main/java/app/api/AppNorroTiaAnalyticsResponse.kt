/*
 * Decodes one analytics record, an id and two Int counters, through kotlinx.serialization.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("works.jubilee.timetree.data.app.api.AppNorroTiaAnalyticsResponse")
data class AppNorroTiaAnalyticsResponse(
    @SerialName("public_calendar_id")
    val norroTiaId: Long,
    @SerialName("subscription_count")
    val subscriptionCount: Int,
    @SerialName("pv_count")
    val pvCount: Int,
)
