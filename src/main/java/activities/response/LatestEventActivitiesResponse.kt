/*
 * Wraps a list of latest-event responses as one kotlinx-serializable payload.
 */
package activities.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name keeps the serialized type identifier independent of this Kotlin
 * package.
 */
@Serializable
@SerialName("works.jubilee.timetree.activities.domain.api.response.LatestEventActivitiesResponse")
data class LatestEventActivitiesResponse(
    val events: List<LatestEventsResponse>
)
