/*
 * Serializable wrapper that reads and writes a list of latest-event responses under the JSON key
 * events.
 */
package activities.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name differs from the class name, so descriptors refer to this type by that name.
 */
@Serializable
@SerialName("works.jubilee.timetree.activities.domain.api.response.LatestActivitiesResponse")
data class EventsSnapshot(
    val events: List<LatestEventsResponse>,
)
